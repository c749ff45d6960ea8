/*
 * Packs seven composable calls, each taking three captured objects and a boolean, into one
 * Function2 class. Each of the three constructors fills the same six fields in a different
 * argument order. invoke switches on kind, casts first, second and third to the chosen function's
 * types and forwards them with booleanArg, flags, the composer and the changed value.
 */
package unnamed;

import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletUiState;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonProcessingState;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;
import com.stripe.android.ui.core.elements.CardDetailsController;
import com.stripe.android.ui.core.elements.CardDetailsElementUIKt;
import com.stripe.android.uicore.elements.AddressController;
import com.stripe.android.uicore.elements.AddressElementUIKt;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.RowController;
import com.stripe.android.uicore.elements.RowElementUIKt;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WalletComposeLambda implements Function2 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean booleanArg;
    public final Object third;
    public final int flags;

    /**
     * Fixes kind at 0, so the instance always calls WalletScreenKt.e with the wallet state and the
     * two Function1 callbacks.
     */
    public WalletComposeLambda(WalletUiState walletUiState, boolean booleanArg, Function1 second, Function1 third, int flags) {
        this.kind = 0;
        this.first = walletUiState;
        this.booleanArg = booleanArg;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    public WalletComposeLambda(Object first, Object second, boolean booleanArg, Object third, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.booleanArg = booleanArg;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Stores set as second and identifierSpec as third, the positions that kinds 4 and 5 and the
     * default branch read; those branches pass booleanArg first.
     */
    public WalletComposeLambda(boolean booleanArg, Object first, Set set, IdentifierSpec identifierSpec, int flags, int kind) {
        this.kind = kind;
        this.booleanArg = booleanArg;
        this.first = first;
        this.second = set;
        this.third = identifierSpec;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = this.flags;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                return WalletScreenKt.e((WalletUiState) first, this.booleanArg, (Function1) second, (Function1) third, flags, (md0) composer, (Integer) changed);
            case 1:
                return PrimaryButtonNewKt.a((String) first, (PrimaryButtonProcessingState) second, this.booleanArg, (Function0) third, flags, (md0) composer, (Integer) changed);
            case 2:
                // Kind 2 casts first and second to Integer, so boxed ints must be captured; kind 3
                // expects three Strings.
                return UpdatePaymentMethodUIKt.p((Integer) first, (Integer) second, this.booleanArg, (c13) third, flags, (md0) composer, (Integer) changed);
            case 3:
                return PaymentMethodRowButtonKt.j((String) first, (String) second, this.booleanArg, (String) third, flags, (md0) composer, (Integer) changed);
            case 4:
                // Kinds 4 and 5 and the default branch share the argument shape boolean,
                // controller, Set, IdentifierSpec, and differ only in the controller type.
                return CardDetailsElementUIKt.a(this.booleanArg, (CardDetailsController) first, (Set) second, (IdentifierSpec) third, flags, (md0) composer, (Integer) changed);
            case 5:
                return AddressElementUIKt.a(this.booleanArg, (AddressController) first, (Set) second, (IdentifierSpec) third, flags, (md0) composer, (Integer) changed);
            // Kind 6 and any other unmatched value reach RowElementUIKt.b; an unknown kind fails
            // only if first is not a RowController, or if second and third do not fit Set and
            // IdentifierSpec.
            default:
                return RowElementUIKt.b(this.booleanArg, (RowController) first, (Set) second, (IdentifierSpec) third, flags, (md0) composer, (Integer) changed);
        }
    }
}
