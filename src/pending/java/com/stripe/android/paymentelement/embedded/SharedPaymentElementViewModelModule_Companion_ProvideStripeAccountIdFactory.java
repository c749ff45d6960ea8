/*
 * Injection factory that yields a Function0 of String for the account id from the view-model
 * module's companion, given a payment-configuration provider. Both the instance get() and the
 * static provideStripeAccountId go through the module and pass its result to Clock.checkNotNull
 * before returning.
 */
package com.stripe.android.paymentelement.embedded;

import kotlin.jvm.functions.Function0;

import unnamed.Clock;
import unnamed.Factory;
import unnamed.Provider2;

public final class SharedPaymentElementViewModelModule_Companion_ProvideStripeAccountIdFactory implements Factory {
   private final Provider2 paymentConfigurationProvider;

   public SharedPaymentElementViewModelModule_Companion_ProvideStripeAccountIdFactory(Provider2 paymentConfigurationProvider) {
      this.paymentConfigurationProvider = paymentConfigurationProvider;
   }

   public static SharedPaymentElementViewModelModule_Companion_ProvideStripeAccountIdFactory create(Provider2 paymentConfigurationProvider) {
      return new SharedPaymentElementViewModelModule_Companion_ProvideStripeAccountIdFactory(paymentConfigurationProvider);
   }

   /**
    * The provider is passed on unresolved, and no value is read from it in this class.
    */
   public static Function0<String> provideStripeAccountId(Provider2 paymentConfigurationProvider) {
      Function0<String> stripeAccountId = SharedPaymentElementViewModelModule.Companion.provideStripeAccountId(paymentConfigurationProvider);
      Clock.checkNotNull(stripeAccountId);
      return stripeAccountId;
   }

   @Override
   public Function0<String> get() {
      return provideStripeAccountId(this.paymentConfigurationProvider);
   }
}
