/*
 * Supplies an AnalyticsRequestFactory that SharedPaymentElementViewModelModule.Companion builds
 * from a Context and the payment-configuration q04. get() resolves the Context on each call. The
 * q04 itself is passed on unresolved, so the companion decides whether and when to read it.
 */
package com.stripe.android.paymentelement.embedded;

import android.content.Context;

import com.stripe.android.core.networking.AnalyticsRequestFactory;

import unnamed.q04;
import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_ProvideAnalyticsRequestFactoryFactory implements r04 {
  private final q04 contextProvider;

  private final q04 paymentConfigurationProvider;

  public SharedPaymentElementViewModelModule_Companion_ProvideAnalyticsRequestFactoryFactory(
      q04 contextProvider,
      q04 paymentConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public AnalyticsRequestFactory get() {
    // Only contextProvider.get() runs here, while paymentConfigurationProvider is passed as it is.
    return provideAnalyticsRequestFactory((Context) contextProvider.get(), paymentConfigurationProvider);
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvideAnalyticsRequestFactoryFactory create(
      q04 contextProvider,
      q04 paymentConfigurationProvider) {
    return new SharedPaymentElementViewModelModule_Companion_ProvideAnalyticsRequestFactoryFactory(contextProvider, paymentConfigurationProvider);
  }

  public static AnalyticsRequestFactory provideAnalyticsRequestFactory(Context context,
      q04 paymentConfigurationProvider) {
    // The factory goes through sw5.O before it is returned, whether the caller is get or uses this
    // method directly.
    AnalyticsRequestFactory factory = SharedPaymentElementViewModelModule.Companion.provideAnalyticsRequestFactory(context, paymentConfigurationProvider);
    sw5.O(factory);
    return factory;
  }
}
