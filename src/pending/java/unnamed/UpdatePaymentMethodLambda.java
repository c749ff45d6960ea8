/*
 * A two-argument callback that forwards a stored UpdatePaymentMethodInteractor and changedFlags,
 * along with the Composer and Integer it receives, to one of three UpdatePaymentMethodUIKt
 * functions chosen by mode. Mode 0 calls n, mode 1 calls i, and any other value calls a.
 */
package unnamed;

import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;

import kotlin.jvm.functions.Function2;

public final class UpdatePaymentMethodLambda implements Function2 {
    public final int mode;
    public final UpdatePaymentMethodInteractor interactor;
    public final int changedFlags;

    public UpdatePaymentMethodLambda(UpdatePaymentMethodInteractor interactor, int changedFlags, int mode) {
        this.mode = mode;
        this.interactor = interactor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        int i = this.changedFlags;
        UpdatePaymentMethodInteractor interactor = this.interactor;
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException when p2 is null, and a value that is not an Integer
        // throws ClassCastException.
        int intValue = (Integer) p2;
        switch (mode) {
            case 0:
                return UpdatePaymentMethodUIKt.n(interactor, i, composer, intValue);
            case 1:
                return UpdatePaymentMethodUIKt.i(interactor, i, composer, intValue);
            default:
                return UpdatePaymentMethodUIKt.a(interactor, i, composer, intValue);
        }
    }
}
