/*
 * Provides a PaymentOptionDisplayDataFactory built from a PaymentSelection.IconLoader and an
 * Android Context. Both are read from q04 fields on every get() call.
 */
package com.stripe.android.paymentelement.embedded;

import android.content.Context;

import com.stripe.android.paymentsheet.model.PaymentSelection;

import unnamed.q04;
import unnamed.r04;

public final class PaymentOptionDisplayDataFactory_Factory implements r04 {
  private final q04 iconLoaderProvider;

  private final q04 contextProvider;

  public PaymentOptionDisplayDataFactory_Factory(q04 iconLoaderProvider,
      q04 contextProvider) {
    this.iconLoaderProvider = iconLoaderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentOptionDisplayDataFactory get() {
    // Each call builds a new PaymentOptionDisplayDataFactory. The Context cast throws a
    // ClassCastException if the context q04 yields some other type.
    return newInstance((PaymentSelection.IconLoader) iconLoaderProvider.get(), (Context) contextProvider.get());
  }

  public static PaymentOptionDisplayDataFactory_Factory create(
      q04 iconLoaderProvider, q04 contextProvider) {
    return new PaymentOptionDisplayDataFactory_Factory(iconLoaderProvider, contextProvider);
  }

  /**
   * A direct route for callers that already hold both objects, which only calls the constructor.
   */
  public static PaymentOptionDisplayDataFactory newInstance(PaymentSelection.IconLoader iconLoader, Context context) {
    return new PaymentOptionDisplayDataFactory(iconLoader, context);
  }
}
