/*
 * Checks a signature's bytes against the signing input and a key; the check may throw
 * JOSEException.
 */
package unnamed;

import com.nimbusds.jose.JOSEException;

public interface SignatureVerifier {
    boolean verifySignature(SigningInput signingInput, byte[] signature, SignatureKey key)
            throws JOSEException;
}
