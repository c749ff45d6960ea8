/*
 * A one-argument callback that builds one of three objects from captured values and its argument:
 * kind 0 goes to VerificationViewModel's companion, kind 1 to WalletViewModel's, and any other
 * kind to DefaultPaymentMethodVerticalLayoutInteractor's. The four Object fields are reused across
 * kinds with different types, and their names fit kind 1; the five-argument constructor takes them
 * in account, component, onError, onSuccess order with kind last.
 */
package unnamed;

import com.stripe.android.link.injection.NativeLinkComponent;
import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.ui.verification.VerificationViewModel;
import com.stripe.android.link.ui.wallet.WalletViewModel;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor;
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewModelFactory implements Function1 {
   public final int kind;
   public final Object component;
   public final Object account;
   public final Object onSuccess;
   public final Object onError;

   public ViewModelFactory(NativeLinkComponent component, LinkAccount account, Function1 onSuccess, Function1 onError) {
      // This constructor always produces the wallet variant.
      this.kind = 1;
      this.component = component;
      this.account = account;
      this.onSuccess = onSuccess;
      this.onError = onError;
   }

   @Override
   public final Object invoke(Object argument) {
      Object result;
      switch(this.kind){
      case 0:
         // For kind 0 onError is cast to Function0, not Function1, and argument must be a
         // KeyedRegistry.
         result = ((VerificationViewModel.Companion)null).a((LinkAccount)this.account, (NativeLinkComponent)this.component, (Function0)this.onError, (Function1)this.onSuccess, (KeyedRegistry)argument);
         break;
      case 1:
         result = ((WalletViewModel.Companion)null).a((NativeLinkComponent)this.component, (LinkAccount)this.account, (Function1)this.onSuccess, (Function1)this.onError, (KeyedRegistry)argument);
         break;
      default:
         // For other kinds account holds the BaseSheetViewModel, component the
         // PaymentMethodMetadata, onError the CustomerStateHolder, onSuccess the
         // BankFormInteractor, and argument must be a String.
         result = ((DefaultPaymentMethodVerticalLayoutInteractor.Companion)null).d((BaseSheetViewModel)this.account, (PaymentMethodMetadata)this.component, (CustomerStateHolder)this.onError, (BankFormInteractor)this.onSuccess, (String)argument);
      }

      return result;
   }

   /**
    * Field types must match what the chosen kind casts to in invoke, or the call throws
    * ClassCastException.
    */
   public ViewModelFactory(Object account, Object component, Object onError, Object onSuccess, int kind) {
      this.kind = kind;
      this.account = account;
      this.component = component;
      this.onError = onError;
      this.onSuccess = onSuccess;
   }
}
