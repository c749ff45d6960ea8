/*
 * Zero-argument callback bound to a BaseSheetViewModel; its kind picks the companion method to run
 * on it. Kinds 0 and 1 go to the FormHelper and MandateHandler companions, 2 and 3 to two
 * SavedPaymentMethodMutator companion methods.
 */
package unnamed;

import com.stripe.android.paymentsheet.FormHelper;
import com.stripe.android.paymentsheet.MandateHandler;
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function0;

public final class SheetViewModelAction implements Function0 {
    public final int kind;
    public final BaseSheetViewModel viewModel;

    public SheetViewModelAction(BaseSheetViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        BaseSheetViewModel viewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                return ((FormHelper.Companion) null).a(viewModel);
            case 1:
                return ((MandateHandler.Companion) null).a(viewModel);
            case 2:
                return SavedPaymentMethodMutator.Companion.f(viewModel);
            case 3:
                return SavedPaymentMethodMutator.Companion.d(viewModel);
            default:
                // Every other kind, negative or above 3, ends up here.
                return SavedPaymentMethodMutator.Companion.b(viewModel);
        }
    }
}
