/*
 * Builds the object graph behind the shared payment element view model. A builder collects a saved
 * state handle, an Android context and an optional status bar color. The component then wires
 * providers for analytics, API repositories, five confirmation definitions, the payment element
 * loader and the embedded helpers. The providers are created in three initialize steps in
 * dependency order, and each new provider wraps earlier ones. Objects are created lazily, through
 * get calls that start from getViewModel. Nested Link and Link analytics components are built on
 * demand through provider callbacks, and they read the parent component's provider fields
 * directly.
 */
package com.stripe.android.paymentelement.embedded;

import android.content.Context;

import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory_Factory;
import com.stripe.android.core.injection.CoreCommonModule;
import com.stripe.android.core.injection.CoreCommonModule_ProvideLocaleFactory;
import com.stripe.android.core.injection.CoreCommonModule_ProvideLoggerFactory;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor_Factory;
import com.stripe.android.core.utils.RealUserFacingLogger_Factory;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher_Factory;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule_ProvideGooglePayRepositoryFactoryFactory;
import com.stripe.android.googlepaylauncher.injection.GooglePayPaymentMethodLauncherFactory_Impl;
import com.stripe.android.link.LinkActivityContract_Factory;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkPaymentLauncher_Factory;
import com.stripe.android.link.RealLinkConfigurationCoordinator_Factory;
import com.stripe.android.link.account.DefaultLinkAccountManager_Factory;
import com.stripe.android.link.account.LinkAccountManager;
import com.stripe.android.link.account.LinkStore_Factory;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter_Factory;
import com.stripe.android.link.analytics.LinkAnalyticsHelper;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.injection.LinkAnalyticsComponent;
import com.stripe.android.link.injection.LinkComponent;
import com.stripe.android.link.injection.LinkInlineSignupAssistedViewModelFactory;
import com.stripe.android.link.injection.LinkInlineSignupAssistedViewModelFactory_Impl;
import com.stripe.android.link.injection.LinkModule_Companion_ProvideConsumersApiServiceFactory;
import com.stripe.android.link.repositories.LinkApiRepository_Factory;
import com.stripe.android.link.ui.inline.InlineSignupViewModel_Factory;
import com.stripe.android.lpmfoundations.luxe.LpmRepository_Factory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory_Factory;
import com.stripe.android.networking.StripeApiRepository_Factory;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler_Factory_Factory;
import com.stripe.android.paymentelement.confirmation.bacs.BacsConfirmationModule;
import com.stripe.android.paymentelement.confirmation.bacs.BacsConfirmationModule_ProvidesBacsConfirmationDefinitionFactory;
import com.stripe.android.paymentelement.confirmation.bacs.BacsConfirmationModule_ProvidesBacsMandateConfirmationLauncherFactoryFactory;
import com.stripe.android.paymentelement.confirmation.epms.ExternalPaymentMethodConfirmationModule;
import com.stripe.android.paymentelement.confirmation.epms.ExternalPaymentMethodConfirmationModule_ProvidesExternalPaymentMethodConfirmationDefinitionFactory;
import com.stripe.android.paymentelement.confirmation.gpay.GooglePayConfirmationModule;
import com.stripe.android.paymentelement.confirmation.gpay.GooglePayConfirmationModule_ProvidesGooglePayConfirmationDefinitionFactory;
import com.stripe.android.paymentelement.confirmation.injection.ConfirmationHandlerModule_Companion_ProvidesConfirmationRegistryFactory;
import com.stripe.android.paymentelement.confirmation.intent.DefaultIntentConfirmationInterceptor_Factory;
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule_Companion_ProvidesIntentConfirmationDefinitionFactory;
import com.stripe.android.paymentelement.confirmation.link.LinkConfirmationModule_ProvidesLinkConfirmationDefinitionFactory;
import com.stripe.android.payments.core.analytics.RealErrorReporter_Factory;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory_Impl;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncher_Factory;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter_Factory;
import com.stripe.android.paymentsheet.model.PaymentSelection_IconLoader_Factory;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepository_Factory;
import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository_Factory;
import com.stripe.android.paymentsheet.state.DefaultLinkAccountStatusProvider_Factory;
import com.stripe.android.paymentsheet.state.DefaultPaymentElementLoader_Factory;
import com.stripe.android.ui.core.elements.ExternalPaymentMethodsRepository_Factory;

import java.util.List;
import java.util.Objects;

import unnamed.DoubleCheck;
import unnamed.InstanceFactory;
import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.SavedStateHandle;
import unnamed.SetFactory;
import unnamed.SetFactoryBuilder;

/**
 * Holder for the builder and the nested component types; it has no state of its own, and the only
 * way in is the static builder method.
 */
public final class DaggerSharedPaymentElementViewModelComponent {
  /**
   * The private constructor keeps this holder from being instantiated; callers start from
   * builder().
   */
  private DaggerSharedPaymentElementViewModelComponent() {
  }

  /**
   * Returns a new, empty builder on each call, so separate components never share builder state.
   */
  public static SharedPaymentElementViewModelComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Collects the three bound instances for one component. Setters return this so they can be
   * chained, and build may be called once the two required values are set.
   */
  public static final class Builder implements SharedPaymentElementViewModelComponent.Builder {
    private SavedStateHandle savedStateHandle;

    private Context context;

    /**
     * This is the only optional input: it may stay null and still passes build, unlike the handle
     * and the context.
     */
    private Integer statusBarColor;

    /**
     * Rejects null right away with requireNonNull, so a bad handle fails at the call site instead
     * of later inside a provider.
     */
    @Override
    public Builder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Objects.requireNonNull(savedStateHandle);
      return this;
    }

    @Override
    public Builder context(Context context) {
      this.context = Objects.requireNonNull(context);
      return this;
    }

    /**
     * No null check here, because a null color is a valid value that the component passes through
     * as null.
     */
    @Override
    public Builder statusBarColor(Integer statusBarColor) {
      this.statusBarColor = statusBarColor;
      return this;
    }

    /**
     * Creates fresh module instances on each call and hands them, with the bound values, to the
     * component constructor, which wires every provider before it returns.
     */
    @Override
    public SharedPaymentElementViewModelComponent build() {
      // Fails if the setter was never called, because a missing handle would otherwise surface
      // only when a provider first needs it.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(context, Context.class);
      return new SharedPaymentElementViewModelComponentImpl(new GooglePayLauncherModule(), new CoreCommonModule(), new BacsConfirmationModule(), new ExternalPaymentMethodConfirmationModule(), new GooglePayConfirmationModule(), savedStateHandle, context, statusBarColor);
    }
  }

  /**
   * Holds every provider for one view model graph. Providers wrapped in DoubleCheck cache their
   * first instance for this component's lifetime; the others create a new object on each get. For
   * example, stripeApiRepositoryProvider is not cached, so each consumer built from it receives
   * its own repository.
   */
  public static final class SharedPaymentElementViewModelComponentImpl implements SharedPaymentElementViewModelComponent {
    /**
     * A self reference that the anonymous Link builder providers pass to child builders, so nested
     * components can read this component's provider fields.
     */
    private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl = this;

    private Provider savedStateHandleProvider;

    /**
     * This provider is cached, so the confirmation state holder, the content helper and the view
     * model all share one selection holder instance per component.
     */
    private Provider embeddedSelectionHolderProvider;

    /**
     * Kept as the concrete factory type because the assisted factory wrapper is built from it
     * rather than from a plain provider.
     */
    private EmbeddedConfirmationStateHolder_Factory embeddedConfirmationStateHolderProvider;

    private Provider embeddedConfirmationStateHolderFactoryProvider;

    private Provider contextProvider;

    private Provider providePaymentConfigurationProvider;

    private Provider providePublishableKeyProvider;

    private Provider paymentAnalyticsRequestFactoryProvider;

    private Provider defaultAnalyticsRequestExecutorProvider;

    private Provider provideLoggerProvider;

    private Provider stripeApiRepositoryProvider;

    private Provider provideAllowsManualConfirmationProvider;

    private Provider provideStripeAccountIdProvider;

    private Provider defaultIntentConfirmationInterceptorProvider;

    private StripePaymentLauncher_Factory stripePaymentLauncherProvider;

    private Provider stripePaymentLauncherAssistedFactoryProvider;

    /**
     * Wraps the optional color. It is never null itself, but its get returns null when no color
     * was set.
     */
    private Provider statusBarColorProvider;

    private Provider providesIntentConfirmationDefinitionProvider;

    private Provider providesBacsMandateConfirmationLauncherFactoryProvider;

    private Provider providesBacsConfirmationDefinitionProvider;

    private Provider provideAnalyticsRequestFactoryProvider;

    private Provider realErrorReporterProvider;

    private Provider providesExternalPaymentMethodConfirmationDefinitionProvider;

    private Provider provideGooglePayRepositoryFactoryProvider;

    private GooglePayPaymentMethodLauncher_Factory googlePayPaymentMethodLauncherProvider;

    private Provider googlePayPaymentMethodLauncherFactoryProvider;

    private Provider realUserFacingLoggerProvider;

    private Provider providesGooglePayConfirmationDefinitionProvider;

    private Provider linkStoreProvider;

    private Provider linkAnalyticsComponentBuilderProvider;

    private Provider linkActivityContractProvider;

    private Provider linkPaymentLauncherProvider;

    private Provider providesLinkConfirmationDefinitionProvider;

    /**
     * Produces one set holding the five confirmation definitions that are registered in
     * initialize2.
     */
    private Provider setOfConfirmationDefinitionOfAndAndAndProvider;

    private Provider providesConfirmationRegistryProvider;

    /**
     * Supplies the confirmation handler factory, which is built from the registry, the saved state
     * handle and the error reporter.
     */
    private Provider factoryProvider;

    private Provider providePrefsRepositoryFactoryProvider;

    private Provider realElementsSessionRepositoryProvider;

    private Provider customerApiRepositoryProvider;

    private Provider defaultEventReporterProvider;

    private Provider defaultLinkAccountStatusProvider;

    private Provider realLinkConfigurationCoordinatorProvider;

    private Provider externalPaymentMethodsRepositoryProvider;

    private Provider defaultEmbeddedConfigurationHandlerProvider;

    private Provider defaultPaymentElementLoaderProvider;

    private Provider provideResourcesProvider;

    private Provider provideStripeImageLoaderProvider;

    private Provider iconLoaderProvider;

    private Provider paymentOptionDisplayDataFactoryProvider;

    private Provider defaultCardAccountRangeRepositoryFactoryProvider;

    private DefaultEmbeddedContentHelper_Factory defaultEmbeddedContentHelperProvider;

    private Provider defaultEmbeddedContentHelperFactoryProvider;

    /**
     * Cached, so repeated getViewModel calls on the same component return the same view model.
     */
    private Provider sharedPaymentElementViewModelProvider;

    private Provider linkComponentBuilderProvider;

    /**
     * Set last, in initialize3, yet it is read only when a LinkComponentImpl is constructed.
     * Building a Link component therefore has to wait until this constructor has returned.
     */
    private Provider provideLocaleProvider;

    /**
     * Runs the three initialize steps in a fixed order. Each later step reads fields assigned by
     * an earlier one; for instance, initialize2 wraps googlePayPaymentMethodLauncherProvider,
     * which initialize assigns. Reordering these calls would pass null providers into factories.
     */
    private SharedPaymentElementViewModelComponentImpl(GooglePayLauncherModule googlePayLauncherModuleParam,
        CoreCommonModule coreCommonModuleParam, BacsConfirmationModule bacsConfirmationModuleParam,
        ExternalPaymentMethodConfirmationModule externalPaymentMethodConfirmationModuleParam,
        GooglePayConfirmationModule googlePayConfirmationModuleParam, SavedStateHandle savedStateHandleParam,
        Context contextParam, Integer statusBarColorParam) {

      initialize(googlePayLauncherModuleParam, coreCommonModuleParam, bacsConfirmationModuleParam, externalPaymentMethodConfirmationModuleParam, googlePayConfirmationModuleParam, savedStateHandleParam, contextParam, statusBarColorParam);
      initialize2(googlePayLauncherModuleParam, coreCommonModuleParam, bacsConfirmationModuleParam, externalPaymentMethodConfirmationModuleParam, googlePayConfirmationModuleParam, savedStateHandleParam, contextParam, statusBarColorParam);
      initialize3(googlePayLauncherModuleParam, coreCommonModuleParam, bacsConfirmationModuleParam, externalPaymentMethodConfirmationModuleParam, googlePayConfirmationModuleParam, savedStateHandleParam, contextParam, statusBarColorParam);

    }

    /**
     * Wires the base layer: the bound instances, the configuration and keys read from the context,
     * logging, analytics, the Stripe API repository, and the intent, Bacs and external payment
     * method definitions. It also sets up the Google Pay launcher factory that initialize2
     * continues from.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final GooglePayLauncherModule googlePayLauncherModuleParam,
        final CoreCommonModule coreCommonModuleParam, final BacsConfirmationModule bacsConfirmationModuleParam,
        final ExternalPaymentMethodConfirmationModule externalPaymentMethodConfirmationModuleParam,
        final GooglePayConfirmationModule googlePayConfirmationModuleParam, final SavedStateHandle savedStateHandleParam,
        final Context contextParam, final Integer statusBarColorParam) {
      // Wraps the bound handle so that factories can depend on it like any other provider.
      this.savedStateHandleProvider = InstanceFactory.create(savedStateHandleParam);
      this.embeddedSelectionHolderProvider = DoubleCheck.provider(EmbeddedSelectionHolder_Factory.create(savedStateHandleProvider));
      // This is not cached. The assisted factory built from it creates a new state holder on every
      // call, and each of those holders shares the cached selection holder.
      this.embeddedConfirmationStateHolderProvider = EmbeddedConfirmationStateHolder_Factory.create(savedStateHandleProvider, embeddedSelectionHolderProvider);
      this.embeddedConfirmationStateHolderFactoryProvider = EmbeddedConfirmationStateHolderFactory_Impl.createFactoryProvider(embeddedConfirmationStateHolderProvider);
      this.contextProvider = InstanceFactory.create(contextParam);
      // The payment configuration comes from the context, and both the publishable key and the
      // account id below are derived from it.
      this.providePaymentConfigurationProvider = SharedPaymentElementViewModelModule_Companion_ProvidePaymentConfigurationFactory.create(contextProvider);
      this.providePublishableKeyProvider = SharedPaymentElementViewModelModule_Companion_ProvidePublishableKeyFactory.create(providePaymentConfigurationProvider);
      this.paymentAnalyticsRequestFactoryProvider = PaymentAnalyticsRequestFactory_Factory.create(contextProvider, providePublishableKeyProvider, SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory.create());
      // The logger is cached, so the executor, repositories and Link components all log through
      // one instance for each component.
      this.provideLoggerProvider = DoubleCheck.provider(CoreCommonModule_ProvideLoggerFactory.create(coreCommonModuleParam, SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory.create()));
      this.defaultAnalyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutor_Factory.create(provideLoggerProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create());
      // The API repository combines the context, key, IO context, usage tokens, analytics factory
      // and executor. Both the intent interceptor and the Link contract below depend on it.
      this.stripeApiRepositoryProvider = StripeApiRepository_Factory.create(contextProvider, providePublishableKeyProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory.create(), paymentAnalyticsRequestFactoryProvider, defaultAnalyticsRequestExecutorProvider, provideLoggerProvider);
      // Cached, so every consumer sees the value that was computed on the first get.
      this.provideAllowsManualConfirmationProvider = DoubleCheck.provider(SharedPaymentElementViewModelModule_Companion_ProvideAllowsManualConfirmationFactory.create());
      this.provideStripeAccountIdProvider = SharedPaymentElementViewModelModule_Companion_ProvideStripeAccountIdFactory.create(providePaymentConfigurationProvider);
      this.defaultIntentConfirmationInterceptorProvider = DefaultIntentConfirmationInterceptor_Factory.create(stripeApiRepositoryProvider, provideAllowsManualConfirmationProvider, providePublishableKeyProvider, provideStripeAccountIdProvider);
      this.stripePaymentLauncherProvider = StripePaymentLauncher_Factory.create(SharedPaymentElementViewModelModule_Companion_ProvideEnabledLoggingFactory.create(), SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory.create());
      this.stripePaymentLauncherAssistedFactoryProvider = StripePaymentLauncherAssistedFactory_Impl.createFactoryProvider(stripePaymentLauncherProvider);
      // A null color cannot be wrapped with InstanceFactory.create, so the shared null factory is
      // used for it. Consumers then receive null rather than an exception.
      if (statusBarColorParam == null) {
        this.statusBarColorProvider = InstanceFactory.NULL_INSTANCE_FACTORY;
      } else {
        this.statusBarColorProvider = new InstanceFactory(statusBarColorParam);
      }
      // The intent definition needs the interceptor, the payment launcher factory, the optional
      // status bar color and the payment configuration. It becomes the first entry in the
      // definition set.
      this.providesIntentConfirmationDefinitionProvider = IntentConfirmationModule_Companion_ProvidesIntentConfirmationDefinitionFactory.create(defaultIntentConfirmationInterceptorProvider, stripePaymentLauncherAssistedFactoryProvider, statusBarColorProvider, providePaymentConfigurationProvider);
      this.providesBacsMandateConfirmationLauncherFactoryProvider = BacsConfirmationModule_ProvidesBacsMandateConfirmationLauncherFactoryFactory.create(bacsConfirmationModuleParam);
      // The Bacs definition is built from the module and a mandate launcher factory that comes
      // from the same module.
      this.providesBacsConfirmationDefinitionProvider = BacsConfirmationModule_ProvidesBacsConfirmationDefinitionFactory.create(bacsConfirmationModuleParam, providesBacsMandateConfirmationLauncherFactoryProvider);
      this.provideAnalyticsRequestFactoryProvider = SharedPaymentElementViewModelModule_Companion_ProvideAnalyticsRequestFactoryFactory.create(contextProvider, providePaymentConfigurationProvider);
      // The error reporter reuses the analytics executor together with a request factory built
      // from the context and configuration. The external payment method, Google Pay and Link paths
      // all report through it.
      this.realErrorReporterProvider = RealErrorReporter_Factory.create(defaultAnalyticsRequestExecutorProvider, provideAnalyticsRequestFactoryProvider);
      this.providesExternalPaymentMethodConfirmationDefinitionProvider = ExternalPaymentMethodConfirmationModule_ProvidesExternalPaymentMethodConfirmationDefinitionFactory.create(externalPaymentMethodConfirmationModuleParam, realErrorReporterProvider);
      this.provideGooglePayRepositoryFactoryProvider = GooglePayLauncherModule_ProvideGooglePayRepositoryFactoryFactory.create(googlePayLauncherModuleParam, contextProvider, provideLoggerProvider, realErrorReporterProvider);
      // Kept as the concrete factory type so that initialize2 can wrap it in an assisted launcher
      // factory.
      this.googlePayPaymentMethodLauncherProvider = GooglePayPaymentMethodLauncher_Factory.create(contextProvider, provideGooglePayRepositoryFactoryProvider, paymentAnalyticsRequestFactoryProvider, defaultAnalyticsRequestExecutorProvider);
    }

    /**
     * Wires the middle layer: the Google Pay and Link confirmation definitions, the set of all
     * five definitions, the confirmation handler factory, the payment element loader and its
     * repositories, and the icon loader.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final GooglePayLauncherModule googlePayLauncherModuleParam,
        final CoreCommonModule coreCommonModuleParam, final BacsConfirmationModule bacsConfirmationModuleParam,
        final ExternalPaymentMethodConfirmationModule externalPaymentMethodConfirmationModuleParam,
        final GooglePayConfirmationModule googlePayConfirmationModuleParam, final SavedStateHandle savedStateHandleParam,
        final Context contextParam, final Integer statusBarColorParam) {
      this.googlePayPaymentMethodLauncherFactoryProvider = GooglePayPaymentMethodLauncherFactory_Impl.createFactoryProvider(googlePayPaymentMethodLauncherProvider);
      this.realUserFacingLoggerProvider = RealUserFacingLogger_Factory.create(contextProvider);
      this.providesGooglePayConfirmationDefinitionProvider = GooglePayConfirmationModule_ProvidesGooglePayConfirmationDefinitionFactory.create(googlePayConfirmationModuleParam, googlePayPaymentMethodLauncherFactoryProvider, realUserFacingLoggerProvider);
      // The Link store is cached, so the Link confirmation definition, the Link launcher and the
      // element loader share one store.
      this.linkStoreProvider = DoubleCheck.provider(LinkStore_Factory.create(contextProvider));
      // Returns a new builder on each get; each builder then creates its own analytics component
      // and its own events reporter.
      this.linkAnalyticsComponentBuilderProvider = new Provider() {
        @Override
        public LinkAnalyticsComponent.Builder get() {
          return new LinkAnalyticsComponentBuilder(sharedPaymentElementViewModelComponentImpl);
        }
      };
      // The contract is not cached, so the Link launcher receives a fresh one each time it is
      // created.
      this.linkActivityContractProvider = LinkActivityContract_Factory.create(stripeApiRepositoryProvider);
      this.linkPaymentLauncherProvider = DoubleCheck.provider(LinkPaymentLauncher_Factory.create(linkAnalyticsComponentBuilderProvider, linkActivityContractProvider, linkStoreProvider));
      this.providesLinkConfirmationDefinitionProvider = LinkConfirmationModule_ProvidesLinkConfirmationDefinitionFactory.create(linkStoreProvider, linkPaymentLauncherProvider);
      // The builder is sized for the five individual definitions added below, and it has no
      // collection contributions.
      SetFactoryBuilder setBuilder = new SetFactoryBuilder(5);
      List providers = setBuilder.individualProviders;
      providers.add(providesIntentConfirmationDefinitionProvider);
      providers.add(providesBacsConfirmationDefinitionProvider);
      providers.add(providesExternalPaymentMethodConfirmationDefinitionProvider);
      providers.add(providesGooglePayConfirmationDefinitionProvider);
      providers.add(providesLinkConfirmationDefinitionProvider);
      // The set is assembled from the five providers when get is called. Because none of them is
      // cached, each get builds new definitions.
      this.setOfConfirmationDefinitionOfAndAndAndProvider = new SetFactory(providers, setBuilder.collectionProviders);
      this.providesConfirmationRegistryProvider = ConfirmationHandlerModule_Companion_ProvidesConfirmationRegistryFactory.create(setOfConfirmationDefinitionOfAndAndAndProvider);
      // The handler factory ties the registry to the saved state handle and the error reporter,
      // and it is one of the view model's inputs.
      this.factoryProvider = DefaultConfirmationHandler_Factory_Factory.create(providesConfirmationRegistryProvider, savedStateHandleProvider, realErrorReporterProvider);
      this.providePrefsRepositoryFactoryProvider = SharedPaymentElementViewModelModule_Companion_ProvidePrefsRepositoryFactoryFactory.create(contextProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create());
      this.realElementsSessionRepositoryProvider = RealElementsSessionRepository_Factory.create(stripeApiRepositoryProvider, providePaymentConfigurationProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create());
      // The customer repository is cached and shared by the element loader and the embedded
      // content helper.
      this.customerApiRepositoryProvider = DoubleCheck.provider(CustomerApiRepository_Factory.create(stripeApiRepositoryProvider, providePaymentConfigurationProvider, provideLoggerProvider, realErrorReporterProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), SharedPaymentElementViewModelModule_Companion_ProvideProductUsageTokensFactory.create()));
      // The event reporter is cached, so the loader and the content helper record events on the
      // same instance.
      this.defaultEventReporterProvider = DoubleCheck.provider(DefaultEventReporter_Factory.create(SharedPaymentElementViewModelModule_Companion_ProvideEventReporterModeFactory.create(), defaultAnalyticsRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider, SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory.create(), SharedPaymentElementViewModelModule_Companion_IoContextFactory.create()));
      // Like the analytics builder provider, this passes the component to a new builder on each
      // get. The coordinator below obtains Link components through it.
      this.linkComponentBuilderProvider = new Provider() {
        @Override
        public LinkComponent.Builder get() {
          return new LinkComponentBuilder(sharedPaymentElementViewModelComponentImpl);
        }
      };
      // The coordinator is cached, so the account status provider and the content helper share one
      // coordinator and whatever Link state it holds.
      this.realLinkConfigurationCoordinatorProvider = DoubleCheck.provider(RealLinkConfigurationCoordinator_Factory.create(linkComponentBuilderProvider));
      this.defaultLinkAccountStatusProvider = DefaultLinkAccountStatusProvider_Factory.create(realLinkConfigurationCoordinatorProvider);
      this.externalPaymentMethodsRepositoryProvider = ExternalPaymentMethodsRepository_Factory.create(realErrorReporterProvider);
      // The loader is cached, and it pulls together the prefs, Google Pay, session, customer and
      // external method repositories, the Link status and store, logging, analytics and a CVC
      // recollection handler.
      this.defaultPaymentElementLoaderProvider = DoubleCheck.provider(DefaultPaymentElementLoader_Factory.create(providePrefsRepositoryFactoryProvider, provideGooglePayRepositoryFactoryProvider, realElementsSessionRepositoryProvider, customerApiRepositoryProvider, LpmRepository_Factory.create(), provideLoggerProvider, defaultEventReporterProvider, realErrorReporterProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), defaultLinkAccountStatusProvider, linkStoreProvider, externalPaymentMethodsRepositoryProvider, realUserFacingLoggerProvider, SharedPaymentElementViewModelModule_Companion_ProvideCVCRecollectionHandlerFactory.create()));
      // Not cached; the configuration handler pairs the cached loader with the saved state handle.
      this.defaultEmbeddedConfigurationHandlerProvider = DefaultEmbeddedConfigurationHandler_Factory.create(defaultPaymentElementLoaderProvider, savedStateHandleProvider);
      this.provideResourcesProvider = SharedPaymentElementViewModelModule_Companion_ProvideResourcesFactory.create(contextProvider);
      // The image loader is cached, while the resources provider next to it is not, so every icon
      // loader shares one image loader.
      this.provideStripeImageLoaderProvider = DoubleCheck.provider(SharedPaymentElementViewModelModule_Companion_ProvideStripeImageLoaderFactory.create(contextProvider));
      this.iconLoaderProvider = PaymentSelection_IconLoader_Factory.create(provideResourcesProvider, provideStripeImageLoaderProvider);
    }

    /**
     * Wires the last layer: display data, card range lookup, the embedded content helper factory,
     * the view model provider itself, and the locale used by Link components.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final GooglePayLauncherModule googlePayLauncherModuleParam,
        final CoreCommonModule coreCommonModuleParam, final BacsConfirmationModule bacsConfirmationModuleParam,
        final ExternalPaymentMethodConfirmationModule externalPaymentMethodConfirmationModuleParam,
        final GooglePayConfirmationModule googlePayConfirmationModuleParam, final SavedStateHandle savedStateHandleParam,
        final Context contextParam, final Integer statusBarColorParam) {
      this.paymentOptionDisplayDataFactoryProvider = PaymentOptionDisplayDataFactory_Factory.create(iconLoaderProvider, contextProvider);
      this.defaultCardAccountRangeRepositoryFactoryProvider = DefaultCardAccountRangeRepositoryFactory_Factory.create(contextProvider, defaultAnalyticsRequestExecutorProvider);
      // The content helper shares the cached selection holder, event reporter, coordinator and
      // customer repository with the rest of the graph.
      this.defaultEmbeddedContentHelperProvider = DefaultEmbeddedContentHelper_Factory.create(defaultCardAccountRangeRepositoryFactoryProvider, savedStateHandleProvider, defaultEventReporterProvider, realLinkConfigurationCoordinatorProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), customerApiRepositoryProvider, embeddedSelectionHolderProvider);
      this.defaultEmbeddedContentHelperFactoryProvider = DefaultEmbeddedContentHelperFactory_Impl.createFactoryProvider(defaultEmbeddedContentHelperProvider);
      // The view model is built from the confirmation state holder factory, the handler factory,
      // the IO context, the configuration handler, display data, the shared selection holder and
      // the content helper factory.
      this.sharedPaymentElementViewModelProvider = DoubleCheck.provider(SharedPaymentElementViewModel_Factory.create(embeddedConfirmationStateHolderFactoryProvider, factoryProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), defaultEmbeddedConfigurationHandlerProvider, paymentOptionDisplayDataFactoryProvider, embeddedSelectionHolderProvider, defaultEmbeddedContentHelperFactoryProvider));
      this.provideLocaleProvider = DoubleCheck.provider(CoreCommonModule_ProvideLocaleFactory.create(coreCommonModuleParam));
    }

    /**
     * The first call builds the whole reachable graph through the cached provider; later calls on
     * this component return the same instance.
     */
    @Override
    public SharedPaymentElementViewModel getViewModel() {
      return (SharedPaymentElementViewModel) sharedPaymentElementViewModelProvider.get();
    }
  }

  /**
   * Collects one Link configuration and builds a Link component that reuses the parent component's
   * providers.
   */
  public static final class LinkComponentBuilder implements LinkComponent.Builder {
    private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl;

    private LinkConfiguration configuration;

    private LinkComponentBuilder(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl) {
      this.sharedPaymentElementViewModelComponentImpl = sharedPaymentElementViewModelComponentImpl;
    }

    /**
     * Rejects null at once; build also checks that this setter was called.
     */
    @Override
    public LinkComponentBuilder configuration(LinkConfiguration configuration) {
      this.configuration = Objects.requireNonNull(configuration);
      return this;
    }

    /**
     * Each call creates a new Link component with its own cached repository, events reporter and
     * account manager.
     */
    @Override
    public LinkComponent build() {
      Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
      return new LinkComponentImpl(sharedPaymentElementViewModelComponentImpl, configuration);
    }
  }

  /**
   * Takes no inputs of its own; each build creates an analytics component bound to the parent.
   */
  public static final class LinkAnalyticsComponentBuilder implements LinkAnalyticsComponent.Builder {
    private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl;

    private LinkAnalyticsComponentBuilder(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl) {
      this.sharedPaymentElementViewModelComponentImpl = sharedPaymentElementViewModelComponentImpl;
    }

    @Override
    public LinkAnalyticsComponent build() {
      return new LinkAnalyticsComponentImpl(sharedPaymentElementViewModelComponentImpl);
    }
  }

  /**
   * Provides Link analytics built from the parent's executor, analytics factory, error reporter
   * and logger. Its events reporter is cached only within this component instance.
   */
  public static final class LinkAnalyticsComponentImpl implements LinkAnalyticsComponent {
    private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl;

    private final LinkAnalyticsComponentImpl linkAnalyticsComponentImpl = this;

    private Provider defaultLinkEventsReporterProvider;

    private Provider bindLinkEventsReporterProvider;

    private LinkAnalyticsComponentImpl(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl) {
      this.sharedPaymentElementViewModelComponentImpl = sharedPaymentElementViewModelComponentImpl;

      initialize();

    }

    /**
     * Must run after the parent's constructor has finished, because it reads parent provider
     * fields that initialize assigns.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.defaultLinkEventsReporterProvider = DefaultLinkEventsReporter_Factory.create(sharedPaymentElementViewModelComponentImpl.defaultAnalyticsRequestExecutorProvider, sharedPaymentElementViewModelComponentImpl.paymentAnalyticsRequestFactoryProvider, sharedPaymentElementViewModelComponentImpl.realErrorReporterProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), sharedPaymentElementViewModelComponentImpl.provideLoggerProvider, SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory.create());
      this.bindLinkEventsReporterProvider = DoubleCheck.provider(defaultLinkEventsReporterProvider);
    }

    /**
     * Returns a new helper on each call, and every helper wraps the same cached events reporter
     * from this component.
     */
    @Override
    public LinkAnalyticsHelper getLinkAnalyticsHelper() {
      return new LinkAnalyticsHelper((LinkEventsReporter) bindLinkEventsReporterProvider.get());
    }
  }

  /**
   * Holds the Link graph for one configuration. Its repository, events reporter and account
   * manager are cached per instance, so separate Link components never share an account manager.
   */
  public static final class LinkComponentImpl extends LinkComponent {
    private final SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl;

    private final LinkComponentImpl linkComponentImpl = this;

    /**
     * Kept as a field so that the configuration getter returns the exact instance passed to the
     * builder.
     */
    private final LinkConfiguration configuration;

    private Provider configurationProvider;

    private Provider provideConsumersApiServiceProvider;

    private Provider linkApiRepositoryProvider;

    private Provider bindLinkRepositoryProvider;

    private Provider defaultLinkEventsReporterProvider;

    private Provider bindLinkEventsReporterProvider;

    private Provider defaultLinkAccountManagerProvider;

    private Provider bindLinkAccountManagerProvider;

    private InlineSignupViewModel_Factory inlineSignupViewModelProvider;

    private Provider linkInlineSignupAssistedViewModelFactoryProvider;

    private LinkComponentImpl(SharedPaymentElementViewModelComponentImpl sharedPaymentElementViewModelComponentImpl,
        LinkConfiguration configurationParam) {
      this.sharedPaymentElementViewModelComponentImpl = sharedPaymentElementViewModelComponentImpl;
      this.configuration = configurationParam;
      initialize(configurationParam);

    }

    /**
     * Builds a chain in which the configuration and repository feed the account manager, which
     * feeds the inline signup factory. It reads the parent's locale provider, which is assigned
     * last in the parent's initialize3.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LinkConfiguration configurationParam) {
      this.configurationProvider = InstanceFactory.create(configurationParam);
      // The consumers API service is cached, and it is used only by the Link repository below.
      this.provideConsumersApiServiceProvider = DoubleCheck.provider(LinkModule_Companion_ProvideConsumersApiServiceFactory.create(sharedPaymentElementViewModelComponentImpl.provideLoggerProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create()));
      this.linkApiRepositoryProvider = LinkApiRepository_Factory.create(sharedPaymentElementViewModelComponentImpl.providePublishableKeyProvider, sharedPaymentElementViewModelComponentImpl.provideStripeAccountIdProvider, sharedPaymentElementViewModelComponentImpl.stripeApiRepositoryProvider, provideConsumersApiServiceProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), sharedPaymentElementViewModelComponentImpl.provideLocaleProvider, sharedPaymentElementViewModelComponentImpl.realErrorReporterProvider);
      this.bindLinkRepositoryProvider = DoubleCheck.provider(linkApiRepositoryProvider);
      // This events reporter is separate from the one in LinkAnalyticsComponentImpl, so the two
      // components record Link events on different instances.
      this.defaultLinkEventsReporterProvider = DefaultLinkEventsReporter_Factory.create(sharedPaymentElementViewModelComponentImpl.defaultAnalyticsRequestExecutorProvider, sharedPaymentElementViewModelComponentImpl.paymentAnalyticsRequestFactoryProvider, sharedPaymentElementViewModelComponentImpl.realErrorReporterProvider, SharedPaymentElementViewModelModule_Companion_IoContextFactory.create(), sharedPaymentElementViewModelComponentImpl.provideLoggerProvider, SharedPaymentElementViewModelModule_Companion_ProvideDurationProviderFactory.create());
      this.bindLinkEventsReporterProvider = DoubleCheck.provider(defaultLinkEventsReporterProvider);
      this.defaultLinkAccountManagerProvider = DefaultLinkAccountManager_Factory.create(configurationProvider, bindLinkRepositoryProvider, bindLinkEventsReporterProvider, sharedPaymentElementViewModelComponentImpl.realErrorReporterProvider);
      // Caching the account manager means the getter and the inline signup view models of this
      // component all share one manager.
      this.bindLinkAccountManagerProvider = DoubleCheck.provider(defaultLinkAccountManagerProvider);
      this.inlineSignupViewModelProvider = InlineSignupViewModel_Factory.create(configurationProvider, bindLinkAccountManagerProvider, bindLinkEventsReporterProvider, sharedPaymentElementViewModelComponentImpl.provideLoggerProvider);
      // Wraps the inline signup factory so that each created view model receives this component's
      // configuration, account manager, events reporter and logger.
      this.linkInlineSignupAssistedViewModelFactoryProvider = LinkInlineSignupAssistedViewModelFactory_Impl.createFactoryProvider(inlineSignupViewModelProvider);
    }

    @Override
    public LinkConfiguration getConfiguration$paymentsheet_release() {
      return configuration;
    }

    /**
     * Every call on the same component returns the same cached manager.
     */
    @Override
    public LinkAccountManager getLinkAccountManager$paymentsheet_release() {
      return (LinkAccountManager) bindLinkAccountManagerProvider.get();
    }

    /**
     * Returns the assisted factory; each view model it creates shares this component's cached
     * account manager.
     */
    @Override
    public LinkInlineSignupAssistedViewModelFactory getInlineSignupViewModelFactory$paymentsheet_release() {
      return (LinkInlineSignupAssistedViewModelFactory) linkInlineSignupAssistedViewModelFactoryProvider.get();
    }
  }
}
