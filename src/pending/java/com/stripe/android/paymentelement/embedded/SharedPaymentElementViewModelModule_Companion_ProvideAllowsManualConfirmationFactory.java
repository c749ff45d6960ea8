/*
 * Exposes the boolean from
 * SharedPaymentElementViewModelModule.Companion.provideAllowsManualConfirmation() through one
 * shared factory that holds no state.
 */
package com.stripe.android.paymentelement.embedded;

import unnamed.r04;

public final class SharedPaymentElementViewModelModule_Companion_ProvideAllowsManualConfirmationFactory implements r04 {
  @Override
  public Boolean get() {
    // The primitive result is autoboxed to match the Boolean return type of get.
    return provideAllowsManualConfirmation();
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvideAllowsManualConfirmationFactory create(
      ) {
    return InstanceHolder.getInstance();
  }

  /**
   * Unlike the provider methods in this module that return objects, this one does not pass its
   * primitive result to sw5.O.
   */
  public static boolean provideAllowsManualConfirmation() {
    return SharedPaymentElementViewModelModule.Companion.provideAllowsManualConfirmation();
  }

  public static final class InstanceHolder {
    /**
     * This instance is built once, when InstanceHolder is first initialized.
     */
    private static final SharedPaymentElementViewModelModule_Companion_ProvideAllowsManualConfirmationFactory INSTANCE = new SharedPaymentElementViewModelModule_Companion_ProvideAllowsManualConfirmationFactory();

    public static SharedPaymentElementViewModelModule_Companion_ProvideAllowsManualConfirmationFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
