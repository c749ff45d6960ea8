/*
 * Deferred Function0 that passes the stored launcher arguments to one of two
 * PaymentLauncherViewModel.Factory static methods.
 */
package unnamed;

import com.stripe.android.payments.paymentlauncher.PaymentLauncherContract;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

import kotlin.jvm.functions.Function0;

public final class PaymentLauncherFactoryLambda implements Function0 {
    /**
     * 0 selects Factory.a, and every other value selects Factory.b; args reaches either one
     * unchanged.
     */
    public final int kind;
    public final PaymentLauncherContract.Args args;

    public PaymentLauncherFactoryLambda(PaymentLauncherContract.Args args, int i) {
        this.kind = i;
        this.args = args;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        PaymentLauncherContract.Args args = this.args;
        switch (i) {
            case 0:
                return PaymentLauncherViewModel.Factory.a(args);
            default:
                return PaymentLauncherViewModel.Factory.b(args);
        }
    }
}
