/*
 * XMSS private key exposed through the Java PrivateKey interface, holding key attributes, a
 * private key state and a digest identifier. Two keys are equal when their identifiers match and
 * their serialized private states have identical bytes. The hash code combines the same two parts.
 * getEncoded builds a PKCS#8 private key info from the state and attributes.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.util.Arrays;

public final class BcXmssPrivateKey implements PrivateKey
{
    public transient KeyAttributes parameters;
    public transient XmssKeyState privateKeyState;
    public transient DigestIdentifier publicKey;
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BcXmssPrivateKey) {
            final BcXmssPrivateKey bcXmssPrivateKey = (BcXmssPrivateKey)o;
            return this.publicKey.matches(bcXmssPrivateKey.publicKey) && Arrays.equals(this.privateKeyState.toByteArray(), bcXmssPrivateKey.privateKeyState.toByteArray());
        }
        return false;
    }
    
    @Override
    public final String getAlgorithm() {
        return "XMSS";
    }
    
    @Override
    public final byte[] getEncoded() {
        try {
            return CryptoUtils.createPrivateKeyInfo(this.privateKeyState, this.parameters).getEncoded();
        }
        catch (IOException ex) {
            // An encoding failure returns null, not an exception.
            return null;
        }
    }
    
    @Override
    public final String getFormat() {
        return "PKCS#8";
    }
    
    @Override
    public final int hashCode() {
        // Multiplying the state hash by 37 before adding the identifier hash lets both parts
        // affect the result.
        return CryptoUtils.hashBytes(this.privateKeyState.toByteArray()) * 37 + CryptoUtils.hashBytes(this.publicKey.value);
    }
}
