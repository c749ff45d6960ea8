/*
 * Supplies the Bacs mandate confirmation launcher factory by calling the module's no-argument
 * provider method whenever get() runs. The static method is shared by get() and by direct callers.
 * It passes the module's result through Clock.checkNotNull before returning it.
 */
package com.stripe.android.paymentelement.confirmation.bacs;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationLauncherFactory;

import unnamed.Clock;
import unnamed.Factory;

public final class BacsConfirmationModule_ProvidesBacsMandateConfirmationLauncherFactoryFactory implements Factory {
    private final BacsConfirmationModule module;

    public BacsConfirmationModule_ProvidesBacsMandateConfirmationLauncherFactoryFactory(BacsConfirmationModule module) {
        this.module = module;
    }

    public static BacsConfirmationModule_ProvidesBacsMandateConfirmationLauncherFactoryFactory create(
            BacsConfirmationModule module) {
        return new BacsConfirmationModule_ProvidesBacsMandateConfirmationLauncherFactoryFactory(module);
    }

    public static BacsMandateConfirmationLauncherFactory providesBacsMandateConfirmationLauncherFactory(
            BacsConfirmationModule module) {
        BacsMandateConfirmationLauncherFactory launcherFactory = module.providesBacsMandateConfirmationLauncherFactory();
        Clock.checkNotNull(launcherFactory);
        return launcherFactory;
    }

    @Override
    public BacsMandateConfirmationLauncherFactory get() {
        // Nothing is cached here, so each call returns whatever the module produces at that
        // moment.
        return providesBacsMandateConfirmationLauncherFactory(module);
    }
}
