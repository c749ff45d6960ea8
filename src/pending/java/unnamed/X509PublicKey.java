/*
 * Public key whose encoding is built from source on the first getEncoded call and cached in
 * encoded. Each call passes the cache through CommonUtils.copyBytes before returning it. equals
 * and hashCode both use these bytes, so two keys match on their encoding alone, whatever their
 * algorithm field holds. The fields are transient and so are skipped by default Java
 * serialization.
 */
package unnamed;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey implements PublicKey, Key {
    public transient KeySource source;
    public transient String algorithm;
    public transient byte[] encoded;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof X509PublicKey) {
            X509PublicKey x509PublicKey = (X509PublicKey) obj;
            return Arrays.equals(getEncoded(), x509PublicKey.getEncoded());
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return algorithm;
    }

    @Override
    public final byte[] getEncoded() {
        // Only the first call encodes; later changes to source are not seen once encoded is set.
        if (encoded == null) {
            encoded = CommonUtils.encodeSource(source);
        }
        return CommonUtils.copyBytes(encoded);
    }

    @Override
    public final String getFormat() {
        // Always reports X.509, whatever the source holds.
        return "X.509";
    }

    @Override
    public final int hashCode() {
        return CommonUtils.hashBytes(getEncoded());
    }
}
