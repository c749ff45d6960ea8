/*
 * Supplies the CoroutineContext returned by
 * SharedPaymentElementViewModelModule.Companion.ioContext(). It takes no inputs and uses a single
 * shared factory instance.
 */
package com.stripe.android.paymentelement.embedded;

import kotlin.coroutines.CoroutineContext;

import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_IoContextFactory implements r04 {
  @Override
  public CoroutineContext get() {
    return ioContext();
  }

  public static SharedPaymentElementViewModelModule_Companion_IoContextFactory create() {
    // The factory holds no state, so the one instance kept in InstanceHolder serves every caller.
    return InstanceHolder.getInstance();
  }

  public static CoroutineContext ioContext() {
    CoroutineContext context = SharedPaymentElementViewModelModule.Companion.ioContext();
    // The context goes through sw5.O before it is returned.
    sw5.O(context);
    return context;
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this instance once per class loader, when InstanceHolder is first
     * initialized.
     */
    private static final SharedPaymentElementViewModelModule_Companion_IoContextFactory INSTANCE = new SharedPaymentElementViewModelModule_Companion_IoContextFactory();

    public static SharedPaymentElementViewModelModule_Companion_IoContextFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
