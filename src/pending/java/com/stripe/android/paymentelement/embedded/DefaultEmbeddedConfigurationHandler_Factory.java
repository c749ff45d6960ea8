/*
 * Creates a DefaultEmbeddedConfigurationHandler from a PaymentElementLoader and a qf4, each taken
 * from a q04 field set at construction. get() reads both fields on each call and passes them to
 * newInstance, which only calls the constructor. create is a static route to the same factory.
 */
package com.stripe.android.paymentelement.embedded;

import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import unnamed.q04;
import unnamed.qf4;
import unnamed.r04;

public final class DefaultEmbeddedConfigurationHandler_Factory implements r04 {
  private final q04 paymentElementLoaderProvider;

  private final q04 savedStateHandleProvider;

  public DefaultEmbeddedConfigurationHandler_Factory(
      q04 paymentElementLoaderProvider,
      q04 savedStateHandleProvider) {
    this.paymentElementLoaderProvider = paymentElementLoaderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DefaultEmbeddedConfigurationHandler get() {
    // Builds a new handler on every call, because nothing in this class caches the instance.
    return newInstance((PaymentElementLoader) paymentElementLoaderProvider.get(), (qf4) savedStateHandleProvider.get());
  }

  public static DefaultEmbeddedConfigurationHandler_Factory create(
      q04 paymentElementLoaderProvider,
      q04 savedStateHandleProvider) {
    return new DefaultEmbeddedConfigurationHandler_Factory(paymentElementLoaderProvider, savedStateHandleProvider);
  }

  /**
   * Takes arguments that are already resolved, so callers that hold the objects can skip the q04
   * lookup.
   */
  public static DefaultEmbeddedConfigurationHandler newInstance(
      PaymentElementLoader paymentElementLoader, qf4 savedStateHandle) {
    return new DefaultEmbeddedConfigurationHandler(paymentElementLoader, savedStateHandle);
  }
}
