/*
 * Acts as a one-argument function whose behaviour kind selects. Kinds 0 to 3 expect a FocusMove,
 * read its value and return FocusResult.DEFAULT. Kind 4 and every other value cast the argument to
 * FocusEvent and return what androidx.compose.ui.focus.a.E gives. The shared constants use kinds 2
 * and 3, which take the default path, and kinds 4 and 5, which take the E path.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FocusFunction extends FunctionBase implements Function1 {
    public static final FocusFunction CancelFocus = new FocusFunction(2);
    public static final FocusFunction ClearFocus = new FocusFunction(3);
    public static final FocusFunction MoveFocusNext = new FocusFunction(4);
    public static final FocusFunction MoveFocusPrevious = new FocusFunction(5);
    public final int kind;

    public final FocusResult defaultResult() {
        return FocusResult.DEFAULT;
    }

    public FocusFunction(int arg1) {
        super(1);
        this.kind = arg1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        Object moved;
        // An argument of the wrong type for the chosen kind fails its cast with ClassCastException
        // before anything is returned.
        switch (this.kind) {
            case 0: {
                int direction = ((FocusMove) p1).value;
                return defaultResult();
            }
            case 1: {
                int direction = ((FocusMove) p1).value;
                return defaultResult();
            }
            case 2: {
                int direction = ((FocusMove) p1).value;
                return defaultResult();
            }
            case 3: {
                int direction = ((FocusMove) p1).value;
                return defaultResult();
            }
            case 4:
                moved = androidx.compose.ui.focus.a.E((FocusEvent) p1);
                return moved;
            default:
                moved = androidx.compose.ui.focus.a.E((FocusEvent) p1);
                return moved;
        }
    }
}
