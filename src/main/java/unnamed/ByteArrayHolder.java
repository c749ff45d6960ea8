/*
 * Mutable holder with one public byte array field, data, initially null.
 */
package unnamed;

public final class ByteArrayHolder {
    public byte[] data;
}
