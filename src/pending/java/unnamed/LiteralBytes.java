/*
 * Byte-array element that serves as both its own element and its own value and never counts as
 * repeated. It writes its bytes through the holder with the constant 4, and its size depends only
 * on the byte length and on whether a tag is included.
 */
package unnamed;

import java.io.IOException;

public final class LiteralBytes extends BytesElement {
    @Override
    public final void writeTo(Holder holder, boolean withTag) throws IOException {
        holder.writeBytesField(this.bytes, 4, withTag);
    }

    @Override
    public final boolean isRepeated() {
        return false;
    }

    @Override
    public final int encodedSize(boolean withTag) {
        return Holder.tagSize(this.bytes.length, withTag);
    }

    @Override
    public final Element asElement() {
        return this;
    }

    @Override
    public final Element asValue() {
        return this;
    }

    public LiteralBytes(byte[] contents) {
        super(contents);
    }
}
