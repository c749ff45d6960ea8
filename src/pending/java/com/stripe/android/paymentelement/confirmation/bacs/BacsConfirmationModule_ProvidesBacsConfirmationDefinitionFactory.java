/*
 * Supplies the Bacs confirmation definition by asking a provider for the mandate confirmation
 * launcher factory and handing it to BacsConfirmationModule. Callers go through get(), which looks
 * up the dependency and then delegates to the static method. Callers that already hold a launcher
 * factory can call the static method directly. That method makes the module call and passes the
 * result through Clock.checkNotNull before returning it.
 */
package com.stripe.android.paymentelement.confirmation.bacs;

import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;

import unnamed.Clock;
import unnamed.Factory;
import unnamed.Provider2;

public final class BacsConfirmationModule_ProvidesBacsConfirmationDefinitionFactory implements Factory {
    private final BacsConfirmationModule module;
    /**
     * Read on every get() call; its value is cast to BacsMandateConfirmationLauncherFactory.
     */
    private final Provider2 bacsMandateConfirmationLauncherFactoryProvider;

    public BacsConfirmationModule_ProvidesBacsConfirmationDefinitionFactory(
            BacsConfirmationModule module,
            Provider2 bacsMandateConfirmationLauncherFactoryProvider) {
        this.module = module;
        this.bacsMandateConfirmationLauncherFactoryProvider = bacsMandateConfirmationLauncherFactoryProvider;
    }

    /**
     * Equivalent to the constructor; neither checks its arguments for null.
     */
    public static BacsConfirmationModule_ProvidesBacsConfirmationDefinitionFactory create(
            BacsConfirmationModule module,
            Provider2 bacsMandateConfirmationLauncherFactoryProvider) {
        return new BacsConfirmationModule_ProvidesBacsConfirmationDefinitionFactory(
                module, bacsMandateConfirmationLauncherFactoryProvider);
    }

    public static ConfirmationDefinition<?, ?, ?, ?> providesBacsConfirmationDefinition(
            BacsConfirmationModule module,
            BacsMandateConfirmationLauncherFactory bacsMandateConfirmationLauncherFactory) {
        ConfirmationDefinition<?, ?, ?, ?> definition =
                module.providesBacsConfirmationDefinition(bacsMandateConfirmationLauncherFactory);
        Clock.checkNotNull(definition);
        return definition;
    }

    @Override
    public ConfirmationDefinition<?, ?, ?, ?> get() {
        // Provider2 is untyped, so the provided value is cast; a value of another type fails here
        // with ClassCastException. A fresh provider lookup and module call happen on each get(),
        // since this class keeps no result.
        return providesBacsConfirmationDefinition(
                module,
                (BacsMandateConfirmationLauncherFactory) bacsMandateConfirmationLauncherFactoryProvider.get());
    }
}
