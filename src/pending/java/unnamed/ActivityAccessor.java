/*
 * A zero-argument function bound to one PaymentAuthWebViewActivity that, on invoke, calls one of
 * four static accessors of that activity, chosen by selector, and returns its result.
 */
package unnamed;

import com.stripe.android.view.PaymentAuthWebViewActivity;

import kotlin.jvm.functions.Function0;

public final class ActivityAccessor implements Function0 {
   /**
    * Values 0, 1 and 2 each map to their own accessor; any other value falls through to the
    * default branch.
    */
   public final int selector;
   public final PaymentAuthWebViewActivity activity;

   public ActivityAccessor(PaymentAuthWebViewActivity activity, int selector) {
      this.selector = selector;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.selector){
      case 0:
         result = PaymentAuthWebViewActivity.n(this.activity);
         break;
      case 1:
         result = PaymentAuthWebViewActivity.l(this.activity);
         break;
      case 2:
         result = PaymentAuthWebViewActivity.i(this.activity);
         break;
      default:
         result = PaymentAuthWebViewActivity.m(this.activity);
      }

      return result;
   }
}
