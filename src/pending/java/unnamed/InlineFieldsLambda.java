/*
 * A two-argument callback whose constructor decides which function invoke reaches. The first
 * constructor sets mode 0 and stores the inputs for LinkInlineSignupKt.e: a label, section, text
 * and phone controllers, sign-up state and error message. The second constructor sets mode 1 and
 * stores the inputs for PaymentMethodRowButtonKt.a. Several fields are typed Object and reused
 * across modes, so their names fit mode 0 only; in mode 1 the same slots hold a TriFunction, a
 * String or a RowStyle.
 */
package unnamed;

import com.stripe.android.link.ui.ErrorMessage;
import com.stripe.android.link.ui.inline.LinkInlineSignupKt;
import com.stripe.android.link.ui.signup.SignUpState;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;
import com.stripe.android.uicore.elements.PhoneNumberController;
import com.stripe.android.uicore.elements.SectionController;
import com.stripe.android.uicore.elements.TextFieldController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class InlineFieldsLambda implements Function2 {
    public final int mode;
    public final String label;
    /**
     * Mode 0: the SectionController. Mode 1: the TriFunction passed just before the label.
     */
    public final Object sectionController;
    /**
     * Mode 0: a TextFieldController. Mode 1: the String passed right after the label.
     */
    public final Object fieldController;
    /**
     * Mode 0: the PhoneNumberController. Mode 1: the String passed right after onClick.
     */
    public final Object secondaryController;
    /**
     * Mode 0: the second TextFieldController. Mode 1: the String passed right after the
     * fieldController slot.
     */
    public final Object phoneController;
    /**
     * Mode 0: the SignUpState. Mode 1: the row style passed after the modifier.
     */
    public final Object signUpState;
    public final boolean enabled;
    public final boolean focused;
    public final boolean visible;
    /**
     * Mode 0: the ErrorMessage. Mode 1: the TriFunction passed after the row style.
     */
    public final Object errorMessage;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * index, count and flags pass through unchanged as the last three stored arguments in both
     * modes.
     */
    public final int index;
    public final int count;
    public final int flags;

    /**
     * Parameters are stored in exactly the order LinkInlineSignupKt.e takes them, so each value
     * reaches the position it was given in.
     */
    public InlineFieldsLambda(String label, SectionController sectionController, TextFieldController fieldController, PhoneNumberController secondaryController, TextFieldController phoneController, SignUpState signUpState, boolean enabled, boolean focused, boolean visible, ErrorMessage errorMessage, Function0 onClick, Modifier modifier, int index, int count, int flags) {
        this.mode = 0;
        this.label = label;
        this.sectionController = sectionController;
        this.fieldController = fieldController;
        this.secondaryController = secondaryController;
        this.phoneController = phoneController;
        this.signUpState = signUpState;
        this.enabled = enabled;
        this.focused = focused;
        this.visible = visible;
        this.errorMessage = errorMessage;
        this.onClick = onClick;
        this.modifier = modifier;
        this.index = index;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Fields are read into locals once, then cast in the selected branch to the types the
        // matching constructor stored. A mode mismatch would surface as a ClassCastException.
        int mode = this.mode;
        Object errorMessage = this.errorMessage;
        Object signUpState = this.signUpState;
        Object secondaryController = this.secondaryController;
        Object phoneController = this.phoneController;
        Object fieldController = this.fieldController;
        Object sectionController = this.sectionController;
        switch (mode) {
            case 0:
                return LinkInlineSignupKt.e(this.label, (SectionController) sectionController, (TextFieldController) fieldController, (PhoneNumberController) secondaryController, (TextFieldController) phoneController, (SignUpState) signUpState, this.enabled, this.focused, this.visible, (ErrorMessage) errorMessage, this.onClick, this.modifier, this.index, this.count, this.flags, (Composer) p1, (Integer) p2);
            default:
                // The casts here rely on the second constructor's types. For example, the
                // signUpState slot must hold a RowStyle and the errorMessage slot a TriFunction.
                return PaymentMethodRowButtonKt.a(this.enabled, this.focused, this.visible, (TriFunction) sectionController, this.label, (String) fieldController, (String) phoneController, this.onClick, (String) secondaryController, this.modifier, (PaymentSheet.Appearance.Embedded.RowStyle) signUpState, (TriFunction) errorMessage, this.index, this.count, this.flags, (Composer) p1, (Integer) p2);
        }
    }

    /**
     * The parameter order mirrors the PaymentMethodRowButtonKt.a call, so each argument reappears
     * in the same position, whatever the field it lands in is named.
     */
    public InlineFieldsLambda(boolean enabled, boolean focused, boolean visible, TriFunction sectionController, String label, String fieldController, String phoneController, Function0 onClick, String secondaryController, Modifier modifier, PaymentSheet.Appearance.Embedded.RowStyle signUpState, TriFunction errorMessage, int index, int count, int flags) {
        this.mode = 1;
        this.enabled = enabled;
        this.focused = focused;
        this.visible = visible;
        this.sectionController = sectionController;
        this.label = label;
        this.fieldController = fieldController;
        this.phoneController = phoneController;
        this.onClick = onClick;
        this.secondaryController = secondaryController;
        this.modifier = modifier;
        this.signUpState = signUpState;
        this.errorMessage = errorMessage;
        this.index = index;
        this.count = count;
        this.flags = flags;
    }
}
