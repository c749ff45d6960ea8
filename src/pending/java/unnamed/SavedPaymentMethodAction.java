/*
 * A zero-argument callback that captures an onSelected function and a saved payment method. When
 * invoked, it passes both to one of two functions in SavedPaymentMethodTabLayoutUIKt and returns
 * that call's result. Kind 0 selects c, and any other kind selects p.
 */
package unnamed;

import com.stripe.android.paymentsheet.PaymentOptionsItem;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabLayoutUIKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SavedPaymentMethodAction implements Function0 {
   public final Function1 onSelected;
   public final PaymentOptionsItem.SavedPaymentMethod item;
   public final int kind;

   public SavedPaymentMethodAction(Function1 onSelected, PaymentOptionsItem.SavedPaymentMethod item, int kind) {
      this.kind = kind;
      this.onSelected = onSelected;
      this.item = item;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      PaymentOptionsItem.SavedPaymentMethod item = this.item;
      Function1 onSelected = this.onSelected;
      switch (kind) {
         case 0:
            return SavedPaymentMethodTabLayoutUIKt.c(onSelected, item);
         default:
            return SavedPaymentMethodTabLayoutUIKt.p(onSelected, item);
      }
   }
}
