/*
 * Public key wrapper whose identity is its encoded form. Equals and hashCode both re-encode
 * parsedKey on every call, and getFormat reports X.509. toString prints the algorithm, a
 * fingerprint and a hex dump of the raw key bytes.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey2 implements PublicKey, Key {
    /**
     * Both fields are transient, so Java serialization does not write them.
     */
    public transient String algorithmName;
    public transient PublicKeyParams parsedKey;

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof X509PublicKey2) {
            // Compares the encodings byte by byte; two keys whose encodings both fail yield null
            // and compare equal, because Arrays.equals treats two nulls as equal.
            return Arrays.equals(getEncoded(), ((X509PublicKey2) obj).getEncoded());
        }
        return false;
    }

    @Override // java.security.Key
    public final String getAlgorithm() {
        return this.algorithmName;
    }

    @Override // java.security.Key
    public final byte[] getEncoded() {
        try {
            return KeyInfoFactory.toPublicKeyInfo(this.parsedKey).getEncoded();
        } catch (IOException unused) {
            // An encoding failure returns null instead of throwing, which Key.getEncoded permits.
            return null;
        }
    }

    @Override // java.security.Key
    public final String getFormat() {
        return "X.509";
    }

    public final int hashCode() {
        return ByteArrayUtils.hashOf(getEncoded());
    }

    public final String toString() {
        String str = StringUtils.LINE_SEPARATOR;
        PublicKeyParams params = this.parsedKey;
        // The fingerprint and the hex dump both use prefix followed by body, not the full X.509
        // encoding returned by getEncoded.
        byte[] encoded = ByteArrayUtils.concatenate(params.prefix, params.body);
        return this.algorithmName + " Public Key [" + new KeyFingerprint(encoded).toString() + "]" + str + "    public data: " + StringUtils.fromBytes(HexEncoder.encode(encoded.length, encoded)) + str;
    }
}
