/*
 * Encodable primitive with one shared instance. It writes an empty byte array as its value and
 * reports no presence. computeSize asks Holder for the size of a zero-length value, with or
 * without the tag.
 */
package unnamed;

import java.io.IOException;

public final class EmptyBooleanWriter extends EncodablePrimitive
{
    public static final EmptyBooleanWriter EMPTY;
    public static final byte[] EMPTY_BYTES;
    
    static {
        EMPTY = new EmptyBooleanWriter();
        EMPTY_BYTES = new byte[0];
    }
    
    @Override
    public final int computeSize(final boolean withTag) {
        return Holder.tagSize(0, withTag);
    }
    
    @Override
    public final boolean hasPresence() {
        return false;
    }
    
    @Override
    public final void writeTo(final Holder holder, final boolean withTag) throws IOException {
        holder.writeBytesField(EMPTY_BYTES, 5, withTag);
    }
}
