/*
 * Supplies the external payment method confirmation definition, built by
 * ExternalPaymentMethodConfirmationModule from an ErrorReporter. On each get(), the reporter is
 * taken from its provider and passed to the static method. That method calls the module and runs
 * the result through Clock.checkNotNull. Direct callers holding an ErrorReporter can use the
 * static method without a provider.
 */
package com.stripe.android.paymentelement.confirmation.epms;

import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import unnamed.Clock;
import unnamed.Factory;
import unnamed.Provider2;

public final class ExternalPaymentMethodConfirmationModule_ProvidesExternalPaymentMethodConfirmationDefinitionFactory
        implements Factory {
    private final ExternalPaymentMethodConfirmationModule module;
    /**
     * Untyped provider, read once per get() and cast to ErrorReporter.
     */
    private final Provider2 errorReporterProvider;

    public ExternalPaymentMethodConfirmationModule_ProvidesExternalPaymentMethodConfirmationDefinitionFactory(
            ExternalPaymentMethodConfirmationModule module,
            Provider2 errorReporterProvider) {
        this.module = module;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static ExternalPaymentMethodConfirmationModule_ProvidesExternalPaymentMethodConfirmationDefinitionFactory create(
            ExternalPaymentMethodConfirmationModule module,
            Provider2 errorReporterProvider) {
        return new ExternalPaymentMethodConfirmationModule_ProvidesExternalPaymentMethodConfirmationDefinitionFactory(
                module, errorReporterProvider);
    }

    public static ConfirmationDefinition<?, ?, ?, ?> providesExternalPaymentMethodConfirmationDefinition(
            ExternalPaymentMethodConfirmationModule module,
            ErrorReporter errorReporter) {
        ConfirmationDefinition<?, ?, ?, ?> definition =
                module.providesExternalPaymentMethodConfirmationDefinition(errorReporter);
        Clock.checkNotNull(definition);
        return definition;
    }

    @Override
    public ConfirmationDefinition<?, ?, ?, ?> get() {
        // A provider value that is not an ErrorReporter throws ClassCastException at this cast,
        // before the module is called.
        return providesExternalPaymentMethodConfirmationDefinition(
                module,
                (ErrorReporter) errorReporterProvider.get());
    }
}
