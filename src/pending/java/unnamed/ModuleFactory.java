/*
 * Function1 whose kind, fixed at construction, picks the Stripe injection module factory that
 * receives the stored context, the stored coroutine context and the single argument. The argument
 * is cast to whatever type that factory takes, so a mismatched argument throws ClassCastException.
 * Kinds 0, 1 and 2 go to the customer session data source, customer adapter and shared payment
 * element view model modules; any other kind goes to PaymentSheetCommonModule.
 */
package unnamed;

import android.content.Context;

import com.stripe.android.customersheet.CustomerEphemeralKey;
import com.stripe.android.customersheet.data.injection.CustomerSessionDataSourceModule;
import com.stripe.android.customersheet.injection.StripeCustomerAdapterModule;
import com.stripe.android.paymentelement.embedded.SharedPaymentElementViewModelModule;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.injection.PaymentSheetCommonModule;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ModuleFactory implements Function1 {
    public final int kind;
    public final CoroutineContext coroutineContext;
    public final Context context;

    public ModuleFactory(Context context, int kind, CoroutineContext coroutineContext) {
        this.kind = kind;
        this.context = context;
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final Object invoke(Object argument) {
        Context context = this.context;
        CoroutineContext coroutineContext = this.coroutineContext;
        // Kind 0 needs a String argument, kind 1 a CustomerEphemeralKey, and every other kind a
        // PaymentSheet.CustomerConfiguration.
        switch (this.kind) {
            case 0:
                return CustomerSessionDataSourceModule.Companion.a(context, coroutineContext, (String) argument);
            case 1:
                return StripeCustomerAdapterModule.Companion.a(context, coroutineContext, (CustomerEphemeralKey) argument);
            case 2:
                return SharedPaymentElementViewModelModule.Companion.c(context, coroutineContext, (PaymentSheet.CustomerConfiguration) argument);
            default:
                return ((PaymentSheetCommonModule.Companion) null).a(context, coroutineContext, (PaymentSheet.CustomerConfiguration) argument);
        }
    }
}
