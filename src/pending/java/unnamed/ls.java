/*
 * Encodes its elements in indefinite-length form through Holder.writeIndefinite and builds other
 * views from them: chunked bit and octet strings from collected parts, the external view through
 * the definite form, and a TaggedSequence set view.
 */
package unnamed;

import java.io.IOException;

public final class ls extends AsnSequenceBase {

    public ls() {
    }

    public ls(AsnConvertible object) {
        super(object);
    }

    public ls(AsnNode object) {
        super(object);
    }

    @Override
    public final void encode(Holder holder, boolean withTag) throws IOException {
        holder.writeIndefinite(48, withTag, this.elements);
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // Base overhead is 3, or 4 with the tag, and each element adds its own length encoded with
        // its tag; for example, withTag true and elements of lengths 5 and 7 give 4 + 5 + 7 = 16.
        int length = withTag ? 4 : 3;
        for (AsnConvertible element : this.elements) {
            length += element.toAsnNode().encodedLength(true);
        }
        return length;
    }

    @Override
    public final BitStringNode toBitString() {
        return new ChunkedBitString(bitStringParts());
    }

    @Override
    public final ExternalNode toExternal() {
        return ((AsnSequenceBase) toDefiniteForm()).toExternal();
    }

    @Override
    public final OctetNode toOctetString() {
        OctetNode[] parts = octetStringParts();
        return new ChunkedOctetString(ChunkedOctetString.flatten(parts), parts);
    }

    @Override
    public final SetNode toSet() {
        return new TaggedSequence(false, this.elements);
    }
}
