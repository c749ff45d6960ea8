/*
 * Adapts a three-argument function to PhoneNumberController.c, casting the arguments to String,
 * Boolean and Boolean; other types throw ClassCastException.
 */
package unnamed;

import com.stripe.android.uicore.elements.PhoneNumberController;

public final class PhoneNumberFormatterFunction implements TriFunction {
    @Override
    public final Object invoke(Object first, Object second, Object third) {
        return PhoneNumberController.c((String) first, (Boolean) second, (Boolean) third);
    }
}
