/*
 * Four-argument function whose kind selects one of three static targets. These are an embedded
 * content helper, a bank account form view model helper and a manage-screen helper. Each argument
 * is cast to the type that target takes.
 */
package unnamed;

import com.stripe.android.model.Address;
import com.stripe.android.paymentelement.embedded.DefaultEmbeddedContentHelper;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.model.PaymentSelection;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class QuadFunctionDispatcher implements QuadFunction {
    public final int kind;

    public QuadFunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.QuadFunction
    public final Object invoke(Object a, Object b, Object c, Object d) {
        // Kinds 0 and 1 are handled explicitly; any other value, negative included, goes to the
        // manage-screen helper with a List, a selection and two Booleans.
        switch (this.kind) {
            case 0:
                return DefaultEmbeddedContentHelper.i((DisplayableSavedPaymentMethod) a, (Boolean) b, (Function1) c, (Function2) d);
            case 1:
                return USBankAccountFormViewModel.l((String) a, (String) b, (String) c, (Address) d);
            default:
                return DefaultManageScreenInteractor.b((List) a, (PaymentSelection) b, (Boolean) c, (Boolean) d);
        }
    }
}
