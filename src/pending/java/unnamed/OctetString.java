/*
 * Represents a primitive ASN node whose content is a raw byte array. Equality and hashing both
 * work on the array's contents rather than its identity. Encoding writes those bytes through
 * Holder.writeBytesField using 21, the same number passed to UniversalTypeInfo in the static
 * block, and the length comes from Holder.tagSize applied to the content length.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class OctetString extends AsnNode {
    /**
     * The constructor stores the caller's array as is, so changing that array afterwards changes
     * this node's equality, hash and encoding.
     */
    public final byte[] contents;

    static {
        // Built for its side effects only; the instance is not kept.
        new UniversalTypeInfo(OctetString.class, 21, 23);
    }

    public OctetString(byte[] contents) {
        this.contents = contents;
    }

    @Override
    public final boolean asnEquals(AsnNode other) {
        if (!(other instanceof OctetString)) {
            return false;
        }
        return Arrays.equals(this.contents, ((OctetString) other).contents);
    }

    @Override
    public final int hashCode() {
        return tr1.L1(this.contents);
    }

    @Override
    public final void encode(Holder holder, boolean withTag) throws IOException {
        holder.writeBytesField(this.contents, 21, withTag);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean withTag) {
        return Holder.tagSize(this.contents.length, withTag);
    }
}
