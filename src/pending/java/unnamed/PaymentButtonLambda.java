/*
 * A two-argument callback that calls one of two composable functions again with values captured at
 * construction, plus the composer and change flags it receives. The constructor chosen fixes kind.
 * The first takes String texts, a promo badge state and a save-for-future-use element, sets kind 0
 * and routes to USBankAccountFormKt. The second takes a primary button state, Google Pay button
 * type, billing address parameters and a card brand filter, sets kind 1 and routes to
 * GooglePayButtonKt.
 */
package unnamed;

import com.stripe.android.CardBrandFilter;
import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.paymentsheet.model.GooglePayButtonType;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.ui.core.elements.SaveForFutureUseElement;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaymentButtonLambda implements Function2 {
   /**
    * value, type, params and extra are typed Object because their real types depend on kind;
    * invoke casts them back, so each must be read only through the branch matching the constructor
    * that set it.
    */
   public final Object value;
   public final boolean enabled;
   public final Object type;
   public final Object params;
   public final boolean loading;
   public final Function0 onClick;
   public final Modifier modifier;
   public final Object extra;
   public final int changed;
   public final int changed1;
   public final int kind;

   public PaymentButtonLambda(Modifier modifier, boolean enabled, boolean loading, String value, String type, BankFormScreenState.PromoBadgeState params, SaveForFutureUseElement extra, Function0 onClick, int changed, int changed1) {
      this.kind = 0;
      this.modifier = modifier;
      this.enabled = enabled;
      this.loading = loading;
      this.value = value;
      this.type = type;
      this.params = params;
      this.extra = extra;
      this.onClick = onClick;
      this.changed = changed;
      this.changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composer, Object changedArg) {
      Object type = this.type;
      int kind = this.kind;
      Object extra = this.extra;
      Object params = this.params;
      Object value = this.value;
      // changedArg is cast to Integer, so callers must pass a boxed int; the argument order
      // differs between the branches and follows each target's parameter list.
      switch (kind) {
         case 0:
            return USBankAccountFormKt.f(this.modifier, this.enabled, this.loading, (String)value, (String)type, (BankFormScreenState.PromoBadgeState)params, (SaveForFutureUseElement)extra, this.onClick, this.changed, this.changed1, (Composer)composer, (Integer)changedArg);
         default:
            return GooglePayButtonKt.b((PrimaryButton.State)value, this.enabled, (GooglePayButtonType)type, (GooglePayJsonFactory.BillingAddressParameters)params, this.loading, this.onClick, this.modifier, (CardBrandFilter)extra, this.changed, this.changed1, (Composer)composer, (Integer)changedArg);
      }
   }

   public PaymentButtonLambda(PrimaryButton.State value, boolean enabled, GooglePayButtonType type, GooglePayJsonFactory.BillingAddressParameters params, boolean loading, Function0 onClick, Modifier modifier, CardBrandFilter extra, int changed, int changed1) {
      this.kind = 1;
      this.value = value;
      this.enabled = enabled;
      this.type = type;
      this.params = params;
      this.loading = loading;
      this.onClick = onClick;
      this.modifier = modifier;
      this.extra = extra;
      this.changed = changed;
      this.changed1 = changed1;
   }
}
