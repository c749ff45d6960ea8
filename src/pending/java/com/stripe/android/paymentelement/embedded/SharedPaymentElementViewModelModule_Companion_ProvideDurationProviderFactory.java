/*
 * Supplies the DurationProvider returned by
 * SharedPaymentElementViewModelModule.Companion.provideDurationProvider(). It takes no inputs and
 * keeps one shared factory instance.
 */
package com.stripe.android.paymentelement.embedded;

import com.stripe.android.core.utils.DurationProvider;

import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory implements r04 {
  @Override
  public DurationProvider get() {
    // Asks the companion again on each call, because this class keeps no copy of the provider.
    return provideDurationProvider();
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory create(
      ) {
    return InstanceHolder.getInstance();
  }

  public static DurationProvider provideDurationProvider() {
    DurationProvider provider = SharedPaymentElementViewModelModule.Companion.provideDurationProvider();
    // The provider goes through sw5.O before it is returned.
    sw5.O(provider);
    return provider;
  }

  public static final class InstanceHolder {
    /**
     * This instance is built once, at InstanceHolder's class initialization, and create hands back
     * this same object.
     */
    private static final SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory INSTANCE = new SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory();

    public static SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
