/*
 * Key parameter holding two byte arrays, either split from one encoding or taken from two separate
 * arrays.
 */
package unnamed;

public final class ByteArrayPair extends KeyParameterBase {
    public final byte[] firstHalf;
    public final byte[] secondHalf;

    public ByteArrayPair(IntTag oid, byte[] encoded) {
        super(oid, false);
        // The first 32 bytes form the first half and the remainder forms the second; for example,
        // a 64-byte encoding gives two 32-byte halves.
        this.firstHalf = ByteArrayUtils.copyOfRange(0, 32, encoded);
        this.secondHalf = ByteArrayUtils.copyOfRange(32, encoded.length, encoded);
    }

    public ByteArrayPair(IntTag oid, byte[] x, byte[] y) {
        super(oid, false);
        this.firstHalf = ByteArrayUtils.cloneArray(x);
        this.secondHalf = ByteArrayUtils.cloneArray(y);
    }
}
