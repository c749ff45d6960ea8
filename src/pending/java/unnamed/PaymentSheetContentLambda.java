/*
 * Packs thirteen two-argument composable calls into one Function2 class. Each instance captures
 * first, second and an int of flags; invoke switches on kind, casts first and second to the chosen
 * function's parameter types and forwards them with flags, the composer and the changed value.
 * Only the call site that builds the instance ties a kind to the argument types it needs.
 */
package unnamed;

import com.stripe.android.link.ui.signup.SignUpScreenKt;
import com.stripe.android.link.ui.signup.SignUpViewModel;
import com.stripe.android.model.CardBrand;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;
import com.stripe.android.paymentsheet.state.WalletsProcessingState;
import com.stripe.android.paymentsheet.ui.EditPaymentMethodKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetFlowType;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.ui.core.elements.StaticTextElement;
import com.stripe.android.ui.core.elements.StaticTextElementUIKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentSheetContentLambda implements Function2 {

    /**
     * Values 0 to 11 pick explicit cases; 12 and any other value reach the default
     * StaticTextElementUIKt.b branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    /**
     * Order is first, second, flags, kind; the two ints sit last and are easy to swap.
     */
    public PaymentSheetContentLambda(Object first, Object second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flags = flags;
    }

    @Override
    // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // Copies the fields into locals once, so every branch reads the same values.
        int flags = this.flags;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                // changed must be an Integer and composer an md0 on every branch, whatever the
                // kind.
                return SignUpScreenKt.a((SignUpViewModel) first, (ScreenNavigator) second, flags, (md0) composer, (Integer) changed);
            case 1:
                // Kind 1 expects a String as second, while kind 3 reverses this and takes the
                // String as first.
                return AutocompleteScreenKt.a((Provider2) first, (String) second, flags, (md0) composer, (Integer) changed);
            case 2:
                return USBankAccountEmittersKt.b((USBankAccountFormViewModel) first, (USBankAccountFormArguments) second, flags, (md0) composer, (Integer) changed);
            case 3:
                return EditPaymentMethodKt.b((String) first, (c13) second, flags, (md0) composer, (Integer) changed);
            case 4:
                return PaymentSheetScreenKt.j((ScreenScope) first, (PaymentSheetScreen) second, flags, (md0) composer, (Integer) changed);
            case 5:
                return PaymentSheetScreenKt.a((BaseSheetViewModel) first, (Function2) second, flags, (md0) composer, (Integer) changed);
            case 6:
                return PaymentSheetScreenKt.g((LayoutScope) first, (WalletsProcessingState) second, flags, (md0) composer, (Integer) changed);
            case 7:
                return PaymentSheetScreenKt.q((BaseSheetViewModel) first, (PaymentSheetFlowType) second, flags, (md0) composer, (Integer) changed);
            case 8:
                // Example: kind 8 with first "Pay" and second 5 calls PrimaryButtonKt.a("Pay", 5,
                // flags, composer, changed); a second that is not an Integer throws
                // ClassCastException here.
                return PrimaryButtonKt.a((String) first, (Integer) second, flags, (md0) composer, (Integer) changed);
            case 9:
                return PrimaryButtonNewKt.f((LayoutScope) first, (Function0) second, flags, (md0) composer, (Integer) changed);
            case 10:
                return UpdatePaymentMethodUIKt.g((UpdatePaymentMethodInteractor) first, (c13) second, flags, (md0) composer, (Integer) changed);
            case 11:
                return UpdatePaymentMethodUIKt.j((CardBrand) first, (c13) second, flags, (md0) composer, (Integer) changed);
            // An unrecognised kind is not rejected; it lands here and fails only if first is not a
            // StaticTextElement or second is not a c13.
            default:
                return StaticTextElementUIKt.b((StaticTextElement) first, (c13) second, flags, (md0) composer, (Integer) changed);
        }
    }
}
