/*
 * Exposes the boolean from SharedPaymentElementViewModelModule.Companion.provideEnabledLogging()
 * through one shared factory that holds no state.
 */
package com.stripe.android.paymentelement.embedded;

import unnamed.r04;

public final class SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory implements r04 {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to fit the Boolean return type of get.
    return provideEnabledLogging();
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The primitive value is returned as it is, without passing through sw5.O.
   */
  public static boolean provideEnabledLogging() {
    return SharedPaymentElementViewModelModule.Companion.provideEnabledLogging();
  }

  public static final class InstanceHolder {
    /**
     * This instance is created once, when InstanceHolder is first initialized.
     */
    private static final SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory INSTANCE = new SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory();

    public static SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
