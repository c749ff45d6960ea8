/*
 * Function0 wrapper that, when invoked, calls one of three PaymentOptionsActivity static methods
 * on the stored activity and returns the result.
 */
package unnamed;

import com.stripe.android.paymentsheet.PaymentOptionsActivity;

import kotlin.jvm.functions.Function0;

public final class PaymentOptionsLambda implements Function0 {
    /**
     * 0 maps to l, 1 to j, and any other value to k.
     */
    public final int kind;
    public final PaymentOptionsActivity activity;

    public PaymentOptionsLambda(PaymentOptionsActivity paymentOptionsActivity, int i) {
        this.kind = i;
        this.activity = paymentOptionsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        PaymentOptionsActivity paymentOptionsActivity = this.activity;
        switch (i) {
            case 0:
                return PaymentOptionsActivity.l(paymentOptionsActivity);
            case 1:
                return PaymentOptionsActivity.j(paymentOptionsActivity);
            default:
                return PaymentOptionsActivity.k(paymentOptionsActivity);
        }
    }
}
