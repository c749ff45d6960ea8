/*
 * Set-like encodable that writes its elements under tag 49 in indefinite-length form and computes
 * the matching encoded length.
 */
package unnamed;

import java.io.IOException;

public final class TaggedSequence extends EncodableSet {
    public TaggedSequence(EncodableVector vector) {
        super(vector);
    }

    @Override // unnamed.EncodableSet
    public final void writeTo(Holder output, boolean writeTag) throws IOException {
        output.writeIndefinite(49, writeTag, this.elements);
    }

    @Override // unnamed.EncodableSet
    public final int encodedLength(boolean writeTag) {
        // Starts from a fixed 4 bytes when the tag is written and 3 when it is not, then adds each
        // element's full tagged length; for example, a tagged set of elements of 5 and 7 bytes
        // gives 4 + 5 + 7 = 16.
        int i = writeTag ? 4 : 3;
        for (Readable type : this.elements) {
            i += type.toPrimitive().encodedLength(true);
        }
        return i;
    }

    public TaggedSequence(boolean isConstructed, Readable[] elements) {
        super(isConstructed, elements);
    }
}
