/*
 * A two-argument Compose callback that re-invokes one of two dialog composables with the values
 * captured at construction. Each constructor fixes kind: the card constructor sets 0 and routes to
 * UpdatePaymentMethodUIKt, the four-string constructor sets 1 and reaches SimpleDialogElementUIKt
 * through the default branch. The generic Object fields hold differently typed values per kind and
 * are cast back in invoke.
 */
package unnamed;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.paymentsheet.ui.CardBrandChoice;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.ui.core.elements.SimpleDialogElementUIKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogContentFactory implements Function2 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Holds the brand-choice Function1 for kind 0 and the fourth string for kind 1.
    */
   public final Object fourth;
   public final boolean flag;
   /**
    * count sits at different argument positions in the two calls: right after flag for kind 0,
    * after onConfirm for kind 1.
    */
   public final int count;
   public final Function0 onCancel;
   public final Function0 onConfirm;
   public final int styleRes;

   public DialogContentFactory(PaymentMethod.Card card, CardBrandChoice brandChoice, CardBrandFilter brandFilter, boolean flag, int count, Function0 onCancel, Function1 onBrandChoice, Function0 onConfirm, int styleRes) {
      this.kind = 0;
      this.first = card;
      this.second = brandChoice;
      this.third = brandFilter;
      this.flag = flag;
      this.count = count;
      this.onCancel = onCancel;
      // onBrandChoice is kept in fourth, which invoke casts back to Function1 for kind 0.
      this.fourth = onBrandChoice;
      this.onConfirm = onConfirm;
      this.styleRes = styleRes;
   }

   public DialogContentFactory(String first, String second, String third, String fourth, boolean flag, Function0 onCancel, Function0 onConfirm, int count, int styleRes) {
      this.kind = 1;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.flag = flag;
      this.onCancel = onCancel;
      this.onConfirm = onConfirm;
      this.count = count;
      this.styleRes = styleRes;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      Object result;
      switch(this.kind){
      case 0:
         result = UpdatePaymentMethodUIKt.x((PaymentMethod.Card)this.first, (CardBrandChoice)this.second, (CardBrandFilter)this.third, this.flag, this.count, this.onCancel, (Function1)this.fourth, this.onConfirm, this.styleRes, (Composer)composer, (Integer)changed);
         break;
      default:
         result = SimpleDialogElementUIKt.a((String)this.first, (String)this.second, (String)this.third, (String)this.fourth, this.flag, this.onCancel, this.onConfirm, this.count, this.styleRes, (Composer)composer, (Integer)changed);
      }

      return result;
   }
}
