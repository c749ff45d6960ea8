/*
 * Splits a byte array in two: the first 32 bytes, then everything after them. For example, a
 * 48-byte input gives parts of 32 and 16 bytes.
 */
package unnamed;

public final class SplitBytes extends AbstractPart {

    public final byte[] firstPart;

    public final byte[] secondPart;

    public SplitBytes(PartSource connection, byte[] bytes) {
        super(connection, false);
        firstPart = ArrayHelpers.copyRange(0, 32, bytes);
        secondPart = ArrayHelpers.copyRange(firstPart.length, bytes.length, bytes);
    }
}
