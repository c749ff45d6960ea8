/*
 * Packs sixteen different one-argument composable calls into a single Function2 class. Each
 * instance captures one target object and an int of flags; when invoked with a composer and a
 * changed value, it switches on kind to pick the function, casts target to that function's
 * parameter type and forwards target, flags, composer and changed unchanged. The kind chosen at
 * construction therefore fixes both the callee and the type that target must have.
 */
package unnamed;

import com.stripe.android.common.ui.PaymentElementComposeKt;
import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.ScrollableTopLevelColumnKt;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.verification.VerificationViewModel;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.link.ui.wallet.WalletViewModel;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentsheet.CreateIntentCallback;
import com.stripe.android.paymentsheet.ExternalPaymentMethodConfirmHandler;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.addresselement.AutocompleteScreenKt;
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel;
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionInteractor;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {

    /**
     * Selects the callee in invoke: 0 to 14 map to explicit cases, and every other value,
     * including 15, falls to the default branch.
     */
    public final int kind;
    /**
     * Passed through as the int argument after target on every branch; this class never reads or
     * changes it.
     */
    public final int flags;
    /**
     * Single captured argument; its runtime type must match the kind, or invoke throws
     * ClassCastException when it runs rather than at construction.
     */
    public final Object target;

    /**
     * Argument order is flags, kind, target, not the field order, so swapping the two ints
     * silently selects a different callee; for example, new ComposeContentLambda(f, 5, vm) later
     * calls VerificationScreenKt.c(vm, f, composer, changed).
     */
    public ComposeContentLambda(int flags, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // composer is cast to md0 and changed to Integer on every branch, so both must
                // have those types whatever the kind.
                return PaymentElementComposeKt.a((CreateIntentCallback) this.target, this.flags, (md0) composer, (Integer) changed);
            case 1:
                return PaymentElementComposeKt.b((ExternalPaymentMethodConfirmHandler) this.target, this.flags, (md0) composer, (Integer) changed);
            case 2:
                return CustomerSheetScreenKt.e((CustomerSheetViewModel) this.target, this.flags, (md0) composer, (Integer) changed);
            case 3:
                return LinkButtonKt.a((ContentScope) this.target, this.flags, (md0) composer, (Integer) changed);
            case 4:
                return ScrollableTopLevelColumnKt.a((TriFunction) this.target, this.flags, (md0) composer, (Integer) changed);
            case 5:
                return VerificationScreenKt.c((VerificationViewModel) this.target, this.flags, (md0) composer, (Integer) changed);
            case 6:
                return WalletScreenKt.g((WalletViewModel) this.target, this.flags, (md0) composer, (Integer) changed);
            case 7:
                return EmbeddedPaymentElement.a((EmbeddedPaymentElement) this.target, this.flags, (md0) composer, (Integer) changed);
            case 8:
                return AutocompleteScreenKt.b((AutocompleteViewModel) this.target, this.flags, (md0) composer, (Integer) changed);
            case 9:
                return InputAddressScreenKt.c((Provider2) this.target, this.flags, (md0) composer, (Integer) changed);
            case 10:
                return BacsMandateConfirmationFormKt.f((Function1) this.target, this.flags, (md0) composer, (Integer) changed);
            case 11:
                return CvcRecollectionScreenKt.b((CvcRecollectionInteractor) this.target, this.flags, (md0) composer, (Integer) changed);
            case 12:
                // Kinds 12, 13 and 14 all call PaymentSheetScreenKt, but through different
                // functions taking a BaseSheetViewModel, a PaymentSheetViewModel and a
                // PaymentOptionsViewModel in turn.
                return PaymentSheetScreenKt.h((BaseSheetViewModel) this.target, this.flags, (md0) composer, (Integer) changed);
            case 13:
                return PaymentSheetScreenKt.b((PaymentSheetViewModel) this.target, this.flags, (md0) composer, (Integer) changed);
            case 14:
                return PaymentSheetScreenKt.c((PaymentOptionsViewModel) this.target, this.flags, (md0) composer, (Integer) changed);
            // An unknown kind is not rejected; it calls ManageScreenUIKt.a and fails only if
            // target is not a ManageScreenInteractor.
            default:
                return ManageScreenUIKt.a((ManageScreenInteractor) this.target, this.flags, (md0) composer, (Integer) changed);
        }
    }
}
