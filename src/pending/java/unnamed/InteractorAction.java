/*
 * Zero-argument function bound to a payment-method vertical layout interactor. invoke calls one of
 * two static helpers on it, chosen by the action code fixed at construction.
 */
package unnamed;

import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor;

import kotlin.jvm.functions.Function0;

public final class InteractorAction implements Function0 {
   public final int action;
   public final DefaultPaymentMethodVerticalLayoutInteractor interactor;

   public InteractorAction(DefaultPaymentMethodVerticalLayoutInteractor interactor, int action) {
      this.action = action;
      this.interactor = interactor;
   }

   @Override
   public final Object invoke() {
      // Action 0 calls e, and every other code, negatives included, falls through to c.
      switch (this.action) {
         case 0:
            return DefaultPaymentMethodVerticalLayoutInteractor.e(this.interactor);
         default:
            return DefaultPaymentMethodVerticalLayoutInteractor.c(this.interactor);
      }
   }
}
