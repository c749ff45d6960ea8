/*
 * Supplies the PaymentConfiguration that SharedPaymentElementViewModelModule.Companion derives
 * from an application Context. The Context is read from a q04 on each get() call.
 */
package com.stripe.android.paymentelement.embedded;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import unnamed.q04;
import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_ProvidePaymentConfigurationFactory implements r04 {
  private final q04 appContextProvider;

  public SharedPaymentElementViewModelModule_Companion_ProvidePaymentConfigurationFactory(
      q04 appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PaymentConfiguration get() {
    // The Context is fetched again on each call, and nothing here caches the resulting
    // configuration. A wrong type from the q04 throws a ClassCastException.
    return providePaymentConfiguration((Context) appContextProvider.get());
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvidePaymentConfigurationFactory create(
      q04 appContextProvider) {
    return new SharedPaymentElementViewModelModule_Companion_ProvidePaymentConfigurationFactory(appContextProvider);
  }

  public static PaymentConfiguration providePaymentConfiguration(Context appContext) {
    PaymentConfiguration configuration = SharedPaymentElementViewModelModule.Companion.providePaymentConfiguration(appContext);
    // The configuration goes through sw5.O before it is returned.
    sw5.O(configuration);
    return configuration;
  }
}
