/*
 * One-argument function that holds three bound values. When invoked, it passes them, with its
 * argument as the fourth parameter, to one of five static calls chosen by kind. Each case casts
 * the bound values and the argument to the types its target expects, so a mismatch throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.stripe.android.core.Logger;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.googlepaylauncher.injection.GooglePayLauncherModule;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.confirmation.intent.IntentConfirmationModule;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountEmittersKt;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel;
import com.stripe.android.paymentsheet.ui.DefaultAddPaymentMethodInteractor;
import com.stripe.android.paymentsheet.verticalmode.BankFormInteractor;
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel;
import com.stripe.android.ui.core.elements.menu.MenuKt;

import kotlin.jvm.functions.Function1;

public final class ArgBoundFunction implements Function1 {
    /**
     * Selects the target in invoke: 0 to 3 pick the numbered cases, and any other value, negative
     * ones included, falls to the default case.
     */
    public final int kind;
    /**
     * first, second and third are held untyped and cast only inside invoke, so their types must
     * match the chosen kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ArgBoundFunction(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object obj) {
        // The invocation argument is always the target's last parameter, after the three bound
        // values in their stored order.
        switch (this.kind) {
            case 0:
                return GooglePayLauncherModule.a((Context) this.first, (ErrorReporter) this.second, (Logger) this.third, (GooglePayEnvironment) obj);
            case 1:
                return IntentConfirmationModule.Companion.c((StripePaymentLauncherAssistedFactory) this.first, (Integer) this.second, (Provider2) this.third, (ResultCaller) obj);
            case 2:
                return USBankAccountEmittersKt.a((USBankAccountFormViewModel) this.first, (LauncherHandle) this.second, (USBankAccountFormArguments) this.third, (EmitterScope) obj);
            case 3:
                return ((DefaultAddPaymentMethodInteractor.Companion) null)
                        .a((BaseSheetViewModel) this.first, (PaymentMethodMetadata) this.second, (BankFormInteractor) this.third, (String) obj);
            default:
                return MenuKt.a((MenuTarget) this.first, (LazyValue) this.second, (LazyValue) this.third, (MenuEvent) obj);
        }
    }
}
