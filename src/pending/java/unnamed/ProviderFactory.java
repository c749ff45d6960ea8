/*
 * A provider that, on every get, passes its stored Function0 to a static factory picked by kind
 * and returns what that factory produces; nothing is cached here. Kind 0 uses
 * StripePaymentController, 1 NativeLinkModule.Companion, 2 PaymentAnalyticsRequestFactory, 3
 * PaymentIntentFlowResultProcessor, 4 SetupIntentFlowResultProcessor, and any other value
 * CardNumberEditText.
 */
package unnamed;

import com.stripe.android.StripePaymentController;
import com.stripe.android.link.injection.NativeLinkModule;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.PaymentIntentFlowResultProcessor;
import com.stripe.android.payments.SetupIntentFlowResultProcessor;
import com.stripe.android.view.CardNumberEditText;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Provider2 {
    public final int kind;
    public final Function0 provider;

    public ProviderFactory(Function0 provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return StripePaymentController.a(provider);
            case 1:
                return NativeLinkModule.Companion.a(provider);
            case 2:
                return PaymentAnalyticsRequestFactory.b(provider);
            case 3:
                return PaymentIntentFlowResultProcessor.a(provider);
            case 4:
                return SetupIntentFlowResultProcessor.a(provider);
            default:
                return CardNumberEditText.e(provider);
        }
    }
}
