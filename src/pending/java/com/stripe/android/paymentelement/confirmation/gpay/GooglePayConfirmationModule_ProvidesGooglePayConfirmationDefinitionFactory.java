/*
 * Supplies the Google Pay confirmation definition, which GooglePayConfirmationModule builds from a
 * payment method launcher factory and a user-facing logger. Each get() fetches both dependencies
 * from their providers and delegates to the static method. That method calls the module and passes
 * the result through Clock.checkNotNull. Callers that already hold both dependencies can call the
 * static method directly. Nothing is cached, so each get() asks both providers and the module
 * again.
 */
package com.stripe.android.paymentelement.confirmation.gpay;

import com.stripe.android.core.utils.UserFacingLogger;
import com.stripe.android.googlepaylauncher.injection.GooglePayPaymentMethodLauncherFactory;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;

import unnamed.Clock;
import unnamed.Factory;
import unnamed.Provider2;

public final class GooglePayConfirmationModule_ProvidesGooglePayConfirmationDefinitionFactory implements Factory {
    private final GooglePayConfirmationModule module;
    /**
     * Both providers are untyped, so their values are cast in get().
     */
    private final Provider2 googlePayPaymentMethodLauncherFactoryProvider;
    private final Provider2 userFacingLoggerProvider;

    public GooglePayConfirmationModule_ProvidesGooglePayConfirmationDefinitionFactory(
            GooglePayConfirmationModule module,
            Provider2 googlePayPaymentMethodLauncherFactoryProvider,
            Provider2 userFacingLoggerProvider) {
        this.module = module;
        this.googlePayPaymentMethodLauncherFactoryProvider = googlePayPaymentMethodLauncherFactoryProvider;
        this.userFacingLoggerProvider = userFacingLoggerProvider;
    }

    public static GooglePayConfirmationModule_ProvidesGooglePayConfirmationDefinitionFactory create(
            GooglePayConfirmationModule module,
            Provider2 googlePayPaymentMethodLauncherFactoryProvider,
            Provider2 userFacingLoggerProvider) {
        return new GooglePayConfirmationModule_ProvidesGooglePayConfirmationDefinitionFactory(
                module, googlePayPaymentMethodLauncherFactoryProvider, userFacingLoggerProvider);
    }

    public static ConfirmationDefinition<?, ?, ?, ?> providesGooglePayConfirmationDefinition(
            GooglePayConfirmationModule module,
            GooglePayPaymentMethodLauncherFactory googlePayPaymentMethodLauncherFactory,
            UserFacingLogger userFacingLogger) {
        // The launcher factory comes before the logger, matching the module method's parameter
        // order.
        ConfirmationDefinition<?, ?, ?, ?> definition = module.providesGooglePayConfirmationDefinition(
                googlePayPaymentMethodLauncherFactory, userFacingLogger);
        Clock.checkNotNull(definition);
        return definition;
    }

    @Override
    public ConfirmationDefinition<?, ?, ?, ?> get() {
        // Java evaluates arguments left to right, so the launcher factory provider is queried and
        // cast before the logger provider. If the first cast fails, the logger provider is never
        // called.
        return providesGooglePayConfirmationDefinition(
                module,
                (GooglePayPaymentMethodLauncherFactory) googlePayPaymentMethodLauncherFactoryProvider.get(),
                (UserFacingLogger) userFacingLoggerProvider.get());
    }
}
