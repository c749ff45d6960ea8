/*
 * Supplies the CvcRecollectionHandler returned by
 * SharedPaymentElementViewModelModule.Companion.provideCVCRecollectionHandler(). It takes no
 * inputs and keeps one shared factory instance.
 */
package com.stripe.android.paymentelement.embedded;

import com.stripe.android.paymentsheet.cvcrecollection.CvcRecollectionHandler;

import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_ProvideCVCRecollectionHandlerFactory implements r04 {
  @Override
  public CvcRecollectionHandler get() {
    // Calls the companion on each request, so whether each call gets a new handler depends on the
    // companion, not on this class.
    return provideCVCRecollectionHandler();
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvideCVCRecollectionHandlerFactory create(
      ) {
    return InstanceHolder.getInstance();
  }

  public static CvcRecollectionHandler provideCVCRecollectionHandler() {
    CvcRecollectionHandler handler = SharedPaymentElementViewModelModule.Companion.provideCVCRecollectionHandler();
    // The handler is passed to sw5.O before it is returned.
    sw5.O(handler);
    return handler;
  }

  public static final class InstanceHolder {
    /**
     * This instance is initialized once, when InstanceHolder is first loaded, and create always
     * returns it.
     */
    private static final SharedPaymentElementViewModelModule_Companion_ProvideCVCRecollectionHandlerFactory INSTANCE = new SharedPaymentElementViewModelModule_Companion_ProvideCVCRecollectionHandlerFactory();

    public static SharedPaymentElementViewModelModule_Companion_ProvideCVCRecollectionHandlerFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
