/*
 * Function1 adapter that casts its argument to a String, Boolean or TextFieldState and passes it,
 * with the stored SimpleTextFieldController, to one of three static methods chosen by kind.
 */
package unnamed;

import com.stripe.android.uicore.elements.SimpleTextFieldController;
import com.stripe.android.uicore.elements.TextFieldState;

import kotlin.jvm.functions.Function1;

public final class TextFieldControllerLambda implements Function1 {
    /**
     * 0 sends a String to e, 1 sends a Boolean to a, and any other value sends a TextFieldState to
     * b; an argument of the wrong type throws ClassCastException.
     */
    public final int kind;
    public final SimpleTextFieldController controller;

    public TextFieldControllerLambda(SimpleTextFieldController simpleTextFieldController, int i) {
        this.kind = i;
        this.controller = simpleTextFieldController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        SimpleTextFieldController simpleTextFieldController = this.controller;
        switch (i) {
            case 0:
                return SimpleTextFieldController.e(simpleTextFieldController, (String) obj);
            case 1:
                return SimpleTextFieldController.a(simpleTextFieldController, (Boolean) obj);
            default:
                return SimpleTextFieldController.b(simpleTextFieldController, (TextFieldState) obj);
        }
    }
}
