/*
 * Assembles a DefaultEmbeddedContentHelper from one bl0 passed in by the caller and seven
 * dependencies held as q04 fields. The constructor or create sets the fields once, and get(bl0)
 * reads them on each call. get casts each q04 result to its expected type and forwards everything
 * to newInstance. The bl0 is never stored, so a single factory can build helpers for different bl0
 * values. DefaultEmbeddedContentHelperFactory_Impl calls get with the bl0 it receives.
 */
package com.stripe.android.paymentelement.embedded;

import com.stripe.android.cards.CardAccountRangeRepository;
import com.stripe.android.link.LinkConfigurationCoordinator;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.CustomerRepository;

import kotlin.coroutines.CoroutineContext;

import unnamed.bl0;
import unnamed.q04;
import unnamed.qf4;

public final class DefaultEmbeddedContentHelper_Factory {
  /**
   * Each of the seven q04 fields below is read only inside get, once per call.
   */
  private final q04 cardAccountRangeRepositoryFactoryProvider;

  private final q04 savedStateHandleProvider;

  private final q04 eventReporterProvider;

  private final q04 linkConfigurationCoordinatorProvider;

  private final q04 workContextProvider;

  private final q04 customerRepositoryProvider;

  private final q04 selectionHolderProvider;

  /**
   * The parameter order here must match create and the argument order in create's body. All seven
   * parameters share the type q04, so swapping two of them still compiles but can then fail with a
   * ClassCastException inside get.
   */
  public DefaultEmbeddedContentHelper_Factory(
      q04 cardAccountRangeRepositoryFactoryProvider,
      q04 savedStateHandleProvider,
      q04 eventReporterProvider,
      q04 linkConfigurationCoordinatorProvider,
      q04 workContextProvider,
      q04 customerRepositoryProvider,
      q04 selectionHolderProvider) {
    this.cardAccountRangeRepositoryFactoryProvider = cardAccountRangeRepositoryFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.linkConfigurationCoordinatorProvider = linkConfigurationCoordinatorProvider;
    this.workContextProvider = workContextProvider;
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.selectionHolderProvider = selectionHolderProvider;
  }

  /**
   * Java evaluates these arguments left to right. If an earlier q04 yields the wrong type, the
   * call stops there and the later q04 fields are never read. The bl0 comes from the caller, not
   * from a field.
   */
  public DefaultEmbeddedContentHelper get(bl0 coroutineScope) {
    return newInstance(coroutineScope, (CardAccountRangeRepository.Factory) cardAccountRangeRepositoryFactoryProvider.get(), (qf4) savedStateHandleProvider.get(), (EventReporter) eventReporterProvider.get(), (LinkConfigurationCoordinator) linkConfigurationCoordinatorProvider.get(), (CoroutineContext) workContextProvider.get(), (CustomerRepository) customerRepositoryProvider.get(), (EmbeddedSelectionHolder) selectionHolderProvider.get());
  }

  public static DefaultEmbeddedContentHelper_Factory create(
      q04 cardAccountRangeRepositoryFactoryProvider,
      q04 savedStateHandleProvider,
      q04 eventReporterProvider,
      q04 linkConfigurationCoordinatorProvider,
      q04 workContextProvider,
      q04 customerRepositoryProvider,
      q04 selectionHolderProvider) {
    return new DefaultEmbeddedContentHelper_Factory(cardAccountRangeRepositoryFactoryProvider, savedStateHandleProvider, eventReporterProvider, linkConfigurationCoordinatorProvider, workContextProvider, customerRepositoryProvider, selectionHolderProvider);
  }

  /**
   * This method does no checks of its own, so any value passed in, null included, goes straight to
   * the DefaultEmbeddedContentHelper constructor.
   */
  public static DefaultEmbeddedContentHelper newInstance(bl0 coroutineScope,
      CardAccountRangeRepository.Factory cardAccountRangeRepositoryFactory,
      qf4 savedStateHandle, EventReporter eventReporter,
      LinkConfigurationCoordinator linkConfigurationCoordinator, CoroutineContext workContext,
      CustomerRepository customerRepository, EmbeddedSelectionHolder selectionHolder) {
    return new DefaultEmbeddedContentHelper(coroutineScope, cardAccountRangeRepositoryFactory, savedStateHandle, eventReporter, linkConfigurationCoordinator, workContext, customerRepository, selectionHolder);
  }
}
