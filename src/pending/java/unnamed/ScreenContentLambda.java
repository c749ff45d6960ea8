/*
 * Packs five composable calls, each taking two captured objects and a boolean, into one Function2
 * class. invoke switches on kind, casts first and second to the chosen function's types and
 * forwards them with booleanArg, flags, the composer and the changed value.
 */
package unnamed;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.uicore.elements.TextFieldIcon;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean booleanArg;
    public final int flags;

    /**
     * Both constructors fill the same fields and differ only in parameter order; this one takes
     * booleanArg after second.
     */
    public ScreenContentLambda(Object first, Object second, boolean booleanArg, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.booleanArg = booleanArg;
        this.flags = flags;
    }

    /**
     * second is typed CallbackLambda here but stored as Object, so the cast in the branch that
     * kind selects still decides whether it fits.
     */
    public ScreenContentLambda(Object first, boolean booleanArg, CallbackLambda second, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.booleanArg = booleanArg;
        this.second = second;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = this.flags;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 pass booleanArg after second, and kinds 2 to 4 pass it before
                // second, matching each callee's parameter order.
                return CustomerSheetScreenKt.d((CustomerSheetViewState.AddPaymentMethod) first, (Function1) second, this.booleanArg, flags, (md0) composer, (Integer) changed);
            case 1:
                return LinkAppBarKt.f((ContentScope) first, (String) second, this.booleanArg, flags, (md0) composer, (Integer) changed);
            case 2:
                return VerificationScreenKt.b((String) first, this.booleanArg, (Function0) second, flags, (md0) composer, (Integer) changed);
            case 3:
                return WalletScreenKt.q((ConsumerPaymentDetails.PaymentDetails) first, this.booleanArg, (Function0) second, flags, (md0) composer, (Integer) changed);
            // Kind 4 and any unrecognised value land here and call TextFieldUIKt.q.
            default:
                return TextFieldUIKt.q((TextFieldIcon.Dropdown) first, this.booleanArg, (Function1) second, flags, (md0) composer, (Integer) changed);
        }
    }
}
