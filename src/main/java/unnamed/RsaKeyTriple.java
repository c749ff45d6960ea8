/*
 * Holds three BigInteger values with value equality. Two instances are equal when exponent and
 * modulus match and extra is either equal in both or null in both.
 */
package unnamed;

import java.math.BigInteger;

public final class RsaKeyTriple {
    public BigInteger exponent;
    public BigInteger extra;
    public BigInteger modulus;

    public final boolean equals(Object obj) {
        if (!(obj instanceof RsaKeyTriple)) {
            return false;
        }
        RsaKeyTriple rsaKeyTriple = (RsaKeyTriple) obj;
        BigInteger bigInteger = this.extra;
        if (bigInteger != null) {
            if (!bigInteger.equals(rsaKeyTriple.extra)) {
                return false;
            }
        } else if (rsaKeyTriple.extra != null) {
            return false;
        }
        // Exponent and modulus must be non-null on both sides, or this call throws
        // NullPointerException.
        return rsaKeyTriple.exponent.equals(this.exponent) && rsaKeyTriple.modulus.equals(this.modulus);
    }

    public final int hashCode() {
        // XORs the field hashes and folds in extra only when it is set, so instances that are
        // equal hash alike.
        int hashCode = this.exponent.hashCode() ^ this.modulus.hashCode();
        BigInteger bigInteger = this.extra;
        return bigInteger != null ? hashCode ^ bigInteger.hashCode() : hashCode;
    }
}
