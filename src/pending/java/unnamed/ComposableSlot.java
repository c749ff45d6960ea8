/*
 * Packs a flag, a dismiss callback and an int into one two-argument function. A Compose caller can
 * later invoke it with a Composer and an int. When it is invoked, kind selects one of five screen
 * functions, and the stored values plus both arguments are passed along unchanged.
 */
package unnamed;

import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;
import com.stripe.android.paymentsheet.ui.AddressOptionsAppBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSlot implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Function0 onDismiss;
    public final int flags;

    public ComposableSlot(boolean z, Function0 function0, int i, int kind) {
        this.kind = kind;
        this.flag = z;
        this.onDismiss = function0;
        this.flags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        boolean z = this.flag;
        int i2 = this.flags;
        Function0 function0 = this.onDismiss;
        Composer composer = (Composer) obj;
        // The second argument arrives boxed and must be an Integer, or the cast throws.
        int intValue = ((Integer) obj2).intValue();
        // Kinds 0 and 1 go to wallet functions and 2 and 3 to CVC recollection functions; any
        // other value, negative included, goes to the address options app bar.
        switch (i) {
            case 0:
                return WalletScreenKt.a(z, function0, i2, composer, intValue);
            case 1:
                return WalletScreenKt.i(z, function0, i2, composer, intValue);
            case 2:
                return CvcRecollectionScreenKt.a(z, function0, i2, composer, intValue);
            case 3:
                return CvcRecollectionScreenKt.d(z, function0, i2, composer, intValue);
            default:
                return AddressOptionsAppBarKt.a(z, function0, i2, composer, intValue);
        }
    }
}
