/*
 * Java PublicKey backed by a parameter object that holds raw key bytes and algorithm parameters.
 * Equality and the hash code are both computed from the key bytes. The algorithm name is looked up
 * from the parameters' identifier, and the encoding is an X.509 public key info structure built
 * from the key data.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class BcPublicKey implements PublicKey, Key
{
    public transient PublicKeyParams keyData;
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BcPublicKey) {
            final BcPublicKey bcPublicKey = (BcPublicKey)o;
            return Arrays.equals(CryptoUtils.cloneBytes(this.keyData.keyBytes), CryptoUtils.cloneBytes(bcPublicKey.keyData.keyBytes));
        }
        return false;
    }
    
    @Override
    public final String getAlgorithm() {
        return AlgorithmNames.nameOf(((KeyAlgorithmSpec)this.keyData.parameters).identifier);
    }
    
    @Override
    public final byte[] getEncoded() {
        try {
            return DelayKt.toPublicKeyInfo(this.keyData).getEncoded();
        }
        catch (IOException ex) {
            // An encoding failure yields null instead of an exception; callers of getEncoded must
            // handle null.
            return null;
        }
    }
    
    @Override
    public final String getFormat() {
        return "X.509";
    }
    
    @Override
    public final int hashCode() {
        return CryptoUtils.hashBytes(CryptoUtils.cloneBytes(this.keyData.keyBytes));
    }
}
