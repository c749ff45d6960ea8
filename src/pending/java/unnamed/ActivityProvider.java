/*
 * A zero-argument function bound to an Activity that returns one of two values computed from it by
 * static helpers in FlowControllerComposeKt.
 */
package unnamed;

import android.app.Activity;

import com.stripe.android.paymentsheet.FlowControllerComposeKt;

import kotlin.jvm.functions.Function0;

public final class ActivityProvider implements Function0 {
   /**
    * 0 picks the first helper; any other value picks the second.
    */
   public final int kind;
   public final Activity activity;

   public ActivityProvider(Activity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch(this.kind){
      case 0:
         return FlowControllerComposeKt.a(this.activity);
      default:
         return FlowControllerComposeKt.b(this.activity);
      }
   }
}
