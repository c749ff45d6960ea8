/*
 * Single-argument function holding a callback. It forwards the callback and the argument either to
 * a Google Pay button helper or to a payment element helper.
 */
package unnamed;

import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.paymentsheet.ui.PaymentElementKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Function1Dispatcher implements Function1 {
    public final int kind;
    public final Function0 callback;

    public Function1Dispatcher(Function0 function0, int i) {
        this.kind = i;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Function0 function0 = this.callback;
        // Only kind 0 treats the argument as a CanvasScope; every other kind casts it to
        // ElementEvent, and that cast throws if the type differs.
        if (i == 0) {
            return GooglePayButtonKt.c(function0, (CanvasScope) obj);
        }
        return PaymentElementKt.c(function0, (ElementEvent) obj);
    }
}
