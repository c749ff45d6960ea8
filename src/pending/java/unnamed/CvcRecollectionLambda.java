/*
 * Function0 adapter that defers a call into CvcRecollectionScreenKt with the stored block and
 * returns that call's result.
 */
package unnamed;

import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionScreenKt;

import kotlin.jvm.functions.Function0;

public final class CvcRecollectionLambda implements Function0 {
    /**
     * 0 calls g, and every other value calls i; block is passed unchanged either way.
     */
    public final int kind;
    public final Function0 block;

    public CvcRecollectionLambda(Function0 function0, int i) {
        this.kind = i;
        this.block = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Function0 function0 = this.block;
        switch (i) {
            case 0:
                return CvcRecollectionScreenKt.g(function0);
            default:
                return CvcRecollectionScreenKt.i(function0);
        }
    }
}
