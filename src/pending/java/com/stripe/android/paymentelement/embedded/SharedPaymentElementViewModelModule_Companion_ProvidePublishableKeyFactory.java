/*
 * Injection factory that yields a Function0 of String from the view-model module's companion,
 * built from a payment-configuration provider. Both get() and the static providePublishableKey go
 * through the module and pass its result to Clock.checkNotNull before returning it.
 */
package com.stripe.android.paymentelement.embedded;

import kotlin.jvm.functions.Function0;

import unnamed.Clock;
import unnamed.Factory;
import unnamed.Provider2;

public final class SharedPaymentElementViewModelModule_Companion_ProvidePublishableKeyFactory implements Factory {
   private final Provider2 paymentConfigurationProvider;

   public SharedPaymentElementViewModelModule_Companion_ProvidePublishableKeyFactory(Provider2 paymentConfigurationProvider) {
      this.paymentConfigurationProvider = paymentConfigurationProvider;
   }

   public static SharedPaymentElementViewModelModule_Companion_ProvidePublishableKeyFactory create(Provider2 paymentConfigurationProvider) {
      return new SharedPaymentElementViewModelModule_Companion_ProvidePublishableKeyFactory(paymentConfigurationProvider);
   }

   /**
    * The provider itself is handed to the module, not a value read from it, so get() is never
    * called on it here.
    */
   public static Function0<String> providePublishableKey(Provider2 paymentConfigurationProvider) {
      Function0<String> publishableKey = SharedPaymentElementViewModelModule.Companion.providePublishableKey(paymentConfigurationProvider);
      Clock.checkNotNull(publishableKey);
      return publishableKey;
   }

   @Override
   public Function0<String> get() {
      return providePublishableKey(this.paymentConfigurationProvider);
   }
}
