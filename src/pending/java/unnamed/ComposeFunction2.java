/*
 * A two-argument composable callback that captures eight values. When called with a composer and
 * an Integer, it forwards them to one of two composable functions. The constructor decides kind:
 * the address-field constructor sets 0, and invoke then calls InputAddressScreenKt.a; the
 * row-style constructor sets 1, and invoke then calls PaymentMethodRowButtonKt.g. The shared
 * fields hold different types per kind and are cast back in invoke.
 */
package unnamed;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.InputAddressScreenKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodRowButtonKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeFunction2 implements Function2 {
    public final int kind;
    public final boolean receiver$0;
    public final Object receiver$1;
    public final Object receiver$2;
    public final Object receiver$3;
    public final Object receiver$6;
    public final TriFunction receiver$4;
    public final TriFunction receiver$5;
    public final int receiver$7;

    /**
     * Here modifier goes into receiver$3 and rowStyle into receiver$6, matching the casts in
     * invoke's default branch; storing them in other fields would make those casts fail.
     */
    public ComposeFunction2(boolean z, ContentPadding padding, ContentAlignment alignment, TriFunction triFunction,
            Modifier modifier, PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark rowStyle,
            TriFunction triFunction2, int i) {
        this.kind = 1;
        this.receiver$0 = z;
        this.receiver$1 = padding;
        this.receiver$2 = alignment;
        this.receiver$4 = triFunction;
        this.receiver$3 = modifier;
        this.receiver$6 = rowStyle;
        this.receiver$5 = triFunction2;
        this.receiver$7 = i;
    }

    public ComposeFunction2(boolean z, String str, String str2, Function0 function0, Function0 function02,
            TriFunction triFunction, TriFunction triFunction2, int i) {
        // The two Function0 values go into receiver$3 and receiver$6 and are passed on in that
        // order.
        this.kind = 0;
        this.receiver$0 = z;
        this.receiver$1 = str;
        this.receiver$2 = str2;
        this.receiver$3 = function0;
        this.receiver$6 = function02;
        this.receiver$4 = triFunction;
        this.receiver$5 = triFunction2;
        this.receiver$7 = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return InputAddressScreenKt.a(receiver$0, (String) receiver$1, (String) receiver$2,
                        (Function0) receiver$3, (Function0) receiver$6, receiver$4, receiver$5, receiver$7,
                        (Composer) p1, (Integer) p2);
            default:
                return PaymentMethodRowButtonKt.g(receiver$0, (ContentPadding) receiver$1,
                        (ContentAlignment) receiver$2, receiver$4, (Modifier) receiver$3,
                        (PaymentSheet.Appearance.Embedded.RowStyle.FlatWithCheckmark) receiver$6, receiver$5,
                        receiver$7, (Composer) p1, (Integer) p2);
        }
    }
}
