/*
 * Named, sized byte store read and written at offsets, plus single-byte writes.
 */
package unnamed;

public interface ByteChannel {
    String getName();
    int size();
    int read(int offset, byte[] buffer);
    void write(byte[] data, int length, int offset);
    void writeByte(byte value);
}
