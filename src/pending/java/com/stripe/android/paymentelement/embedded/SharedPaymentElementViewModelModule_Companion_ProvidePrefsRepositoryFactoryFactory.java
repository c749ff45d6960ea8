/*
 * Supplies a function that maps a PaymentSheet.CustomerConfiguration to a PrefsRepository.
 * SharedPaymentElementViewModelModule.Companion builds this function from an application Context
 * and a work CoroutineContext. Both come from q04 fields that are read on each get(). Callers then
 * invoke the returned Function1 with a customer configuration to obtain a repository.
 */
package com.stripe.android.paymentelement.embedded;

import android.content.Context;

import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PrefsRepository;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import unnamed.q04;
import unnamed.r04;
import unnamed.sw5;

public final class SharedPaymentElementViewModelModule_Companion_ProvidePrefsRepositoryFactoryFactory implements r04 {
  private final q04 appContextProvider;

  private final q04 workContextProvider;

  public SharedPaymentElementViewModelModule_Companion_ProvidePrefsRepositoryFactoryFactory(
      q04 appContextProvider, q04 workContextProvider) {
    this.appContextProvider = appContextProvider;
    this.workContextProvider = workContextProvider;
  }

  @Override
  public Function1<PaymentSheet.CustomerConfiguration, PrefsRepository> get() {
    // The casts are unchecked: if either q04 returns another type, a ClassCastException is thrown
    // here, before the companion is called.
    return providePrefsRepositoryFactory((Context) appContextProvider.get(), (CoroutineContext) workContextProvider.get());
  }

  public static SharedPaymentElementViewModelModule_Companion_ProvidePrefsRepositoryFactoryFactory create(
      q04 appContextProvider, q04 workContextProvider) {
    return new SharedPaymentElementViewModelModule_Companion_ProvidePrefsRepositoryFactoryFactory(appContextProvider, workContextProvider);
  }

  /**
   * Returns a function rather than a repository, so this method itself builds no PrefsRepository.
   */
  public static Function1<PaymentSheet.CustomerConfiguration, PrefsRepository> providePrefsRepositoryFactory(
      Context appContext, CoroutineContext workContext) {
    Function1<PaymentSheet.CustomerConfiguration, PrefsRepository> function = SharedPaymentElementViewModelModule.Companion.providePrefsRepositoryFactory(appContext, workContext);
    // What goes through sw5.O is the function object, not any repository.
    sw5.O(function);
    return function;
  }
}
