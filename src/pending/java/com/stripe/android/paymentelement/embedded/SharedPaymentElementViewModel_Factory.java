/*
 * Injection factory that builds a SharedPaymentElementViewModel from seven providers: confirmation
 * state holder factory, confirmation handler factory, IO coroutine context, configuration handler,
 * display-data factory, selection holder and content helper factory. The providers are stored
 * unresolved, and only get() reads them. It casts each value to its expected type and passes them
 * to newInstance, which calls the constructor. newInstance can also be called directly with
 * dependencies that are already built, bypassing the providers.
 */
package com.stripe.android.paymentelement.embedded;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import kotlin.coroutines.CoroutineContext;

import unnamed.Factory;
import unnamed.Provider2;

public final class SharedPaymentElementViewModel_Factory implements Factory {
   /**
    * Fields are declared alphabetically but assigned by constructor parameter name, so their order
    * here has no effect.
    */
   private final Provider2 confirmationHandlerFactoryProvider;
   private final Provider2 confirmationStateHolderFactoryProvider;
   private final Provider2 configurationHandlerProvider;
   private final Provider2 embeddedContentHelperFactoryProvider;
   private final Provider2 ioContextProvider;
   private final Provider2 paymentOptionDisplayDataFactoryProvider;
   private final Provider2 selectionHolderProvider;

   /**
    * Parameter order is the contract, and callers must pass providers in this order. All of them
    * are typed Provider2, so a swapped pair still compiles and only fails with ClassCastException
    * when get() casts it.
    */
   public SharedPaymentElementViewModel_Factory(Provider2 confirmationStateHolderFactoryProvider, Provider2 confirmationHandlerFactoryProvider, Provider2 ioContextProvider, Provider2 configurationHandlerProvider, Provider2 paymentOptionDisplayDataFactoryProvider, Provider2 selectionHolderProvider, Provider2 embeddedContentHelperFactoryProvider) {
      this.confirmationStateHolderFactoryProvider = confirmationStateHolderFactoryProvider;
      this.confirmationHandlerFactoryProvider = confirmationHandlerFactoryProvider;
      this.ioContextProvider = ioContextProvider;
      this.configurationHandlerProvider = configurationHandlerProvider;
      this.paymentOptionDisplayDataFactoryProvider = paymentOptionDisplayDataFactoryProvider;
      this.selectionHolderProvider = selectionHolderProvider;
      this.embeddedContentHelperFactoryProvider = embeddedContentHelperFactoryProvider;
   }

   /**
    * Static entry point that takes its arguments in the same order as the constructor.
    */
   public static SharedPaymentElementViewModel_Factory create(Provider2 confirmationStateHolderFactoryProvider, Provider2 confirmationHandlerFactoryProvider, Provider2 ioContextProvider, Provider2 configurationHandlerProvider, Provider2 paymentOptionDisplayDataFactoryProvider, Provider2 selectionHolderProvider, Provider2 embeddedContentHelperFactoryProvider) {
      return new SharedPaymentElementViewModel_Factory(confirmationStateHolderFactoryProvider, confirmationHandlerFactoryProvider, ioContextProvider, configurationHandlerProvider, paymentOptionDisplayDataFactoryProvider, selectionHolderProvider, embeddedContentHelperFactoryProvider);
   }

   public static SharedPaymentElementViewModel newInstance(EmbeddedConfirmationStateHolderFactory confirmationStateHolderFactory, ConfirmationHandler.Factory confirmationHandlerFactory, CoroutineContext ioContext, EmbeddedConfigurationHandler configurationHandler, PaymentOptionDisplayDataFactory paymentOptionDisplayDataFactory, EmbeddedSelectionHolder selectionHolder, EmbeddedContentHelperFactory embeddedContentHelperFactory) {
      return new SharedPaymentElementViewModel(confirmationStateHolderFactory, confirmationHandlerFactory, ioContext, configurationHandler, paymentOptionDisplayDataFactory, selectionHolder, embeddedContentHelperFactory);
   }

   @Override
   public SharedPaymentElementViewModel get() {
      // Every call reads all seven providers and constructs a new view model. No instance is
      // cached, so any scoping must come from whoever calls get().
      return newInstance((EmbeddedConfirmationStateHolderFactory)this.confirmationStateHolderFactoryProvider.get(), (ConfirmationHandler.Factory)this.confirmationHandlerFactoryProvider.get(), (CoroutineContext)this.ioContextProvider.get(), (EmbeddedConfigurationHandler)this.configurationHandlerProvider.get(), (PaymentOptionDisplayDataFactory)this.paymentOptionDisplayDataFactoryProvider.get(), (EmbeddedSelectionHolder)this.selectionHolderProvider.get(), (EmbeddedContentHelperFactory)this.embeddedContentHelperFactoryProvider.get());
   }
}
