/*
 * Supplies the EventReporter.Mode returned by
 * SharedPaymentElementViewModelModule.Companion.provideEventReporterMode(). It takes no inputs and
 * keeps one shared factory instance.
 */
package com.stripe.android.paymentelement.embedded;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_ProvideEventReporterModeFactory implements r04 {
  @Override
  public EventReporter.Mode get() {
    // Asks the companion on every call, so this class stores no mode of its own.
    return provideEventReporterMode();
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvideEventReporterModeFactory create(
      ) {
    return InstanceHolder.getInstance();
  }

  public static EventReporter.Mode provideEventReporterMode() {
    EventReporter.Mode mode = SharedPaymentElementViewModelModule.Companion.provideEventReporterMode();
    // The mode goes through sw5.O before it is returned.
    sw5.O(mode);
    return mode;
  }

  public static final class InstanceHolder {
    /**
     * This instance is built once, when InstanceHolder is first initialized, and create always
     * returns it.
     */
    private static final SharedPaymentElementViewModelModule_Companion_ProvideEventReporterModeFactory INSTANCE = new SharedPaymentElementViewModelModule_Companion_ProvideEventReporterModeFactory();

    public static SharedPaymentElementViewModelModule_Companion_ProvideEventReporterModeFactory getInstance() {
      return INSTANCE;
    }

    private InstanceHolder() {
    }
  }
}
