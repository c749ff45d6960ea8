/*
 * nu subclass built from a y75 value, an optional x85 and a z85, keeping the y75 and x85 for later
 * use. createTextItems returns a list of k61 items. mapOffset turns the selection end into a
 * layout position, shifts that position by offset steps and maps the hit back to an original
 * offset.
 */
package unnamed;

import java.util.List;

public final class TextFieldLayoutState extends nu {
    public final y75 layoutInput;
    public final x85 transformation;

    public TextFieldLayoutState(y75 textFieldValue, pa3 offsetMapping, x85 transformedText, z85 textLayoutState) {
        // transformedText may be null, in which case the superclass receives null instead of its a
        // field.
        super(textFieldValue.a, textFieldValue.b, (transformedText != null ? transformedText.a : null), offsetMapping, textLayoutState);
        this.layoutInput = textFieldValue;
        this.transformation = transformedText;
    }

    public final List createTextItems(yu preEditCommand) {
        // When a95.b(this.f) holds, preEditCommand supplies the single item, and a null result
        // gives a null list. Otherwise the list holds an ha0 with empty text followed by an ho4
        // whose two arguments are both a95.e(this.f).
        if(a95.b(this.f)) {
            k61 command = (k61)preEditCommand.invoke(this);
            return command == null ? null : kotlin.collections.a.c(command);
        }
        ha0 commitCommand = new ha0("", 0);
        return p80.h(new k61[]{commitCommand, new ho4(a95.e(this.f), a95.e(this.f))});
    }

    public final int mapOffset(x85 transformedText, int offset) {
        s34 bounds;
        mc2 textCoordinates = transformedText.b;
        // Falls back to s34.e when either coordinate object is null or H returns null.
        if(textCoordinates == null) {
            bounds = s34.e;
        }
        else {
            mc2 containerCoordinates = transformedText.c;
            if(containerCoordinates == null) {
                bounds = s34.e;
            }
            else {
                s34 localBounds = containerCoordinates.H(textCoordinates, true);
                bounds = localBounds == null ? s34.e : localBounds;
            }
        }
        long selection = this.layoutInput.b;
        int rangeCompanion = a95.c;
        // the low 32 bits of the packed selection hold its end
        int transformedOffset = this.d.originalToTransformed((int)(selection & 0xffffffffL));
        w85 layoutResult = transformedText.a;
        s34 cursorRect = layoutResult.c(transformedOffset);
        // Example: if the bounds-derived step is 20, cursorRect.b is 100 and offset is 2, targetY
        // is 140; a negative offset moves the other way.
        float targetY = gs4.b(ur1.Z(bounds.c(), bounds.b())) * offset + cursorRect.b;
        return this.d.transformedToOriginal(layoutResult.l(t42.I(cursorRect.a, targetY)));
    }
}
