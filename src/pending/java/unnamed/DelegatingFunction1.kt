/*
 * Packs many different three-argument calls behind a single Function1. A constructor-chosen kind,
 * plus a fixed receiver and property, decide which call the single input is passed to. Kinds 0 to
 * 18 each forward to a member of an imported class. Kinds 19 and 20 run inline code against a
 * handler, and every other kind unregisters from a Registry. The kind and the runtime types of
 * receiver and property must agree, because each branch casts them; a mismatch throws
 * ClassCastException only when invoke runs, not at construction.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.stripe.android.core.model.Country
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherKt
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.link.ui.signup.SignUpScreenKt
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.PaymentMethodUpdateParams
import com.stripe.android.model.SourceParams
import com.stripe.android.model.TokenParams
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.confirmation.ConfirmationMediator
import com.stripe.android.payments.DefaultReturnUrl
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcRecollectionData
import com.stripe.android.paymentsheet.state.PaymentSheetState
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.SaveForFutureUseElementUIKt
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.CountryTextInputLayout

/**
 * receiver and property are held as Any and fixed for the life of the object. Only input varies
 * between calls, so one instance always performs the same call with the same first two arguments.
 */
internal class DelegatingFunction1<TInput, TOutput : Any>(
    private val kind: Int,
    private val receiver: Any,
    private val property: Any
) : Function1<TInput, TOutput> {
    /**
     * Each result is cast to TOutput, a type parameter, so the cast is not checked here. A wrong
     * result type surfaces later, where the caller uses the value.
     */
    override operator fun invoke(input: TInput): TOutput {
        when(kind) {
            // Kinds 0 and 1 pass the same Config and environment and differ only in whether the
            // receiver is a Fragment or a ComponentActivity.
            0 -> {
                return GooglePayLauncher.c(receiver as Fragment, property as com.stripe.android.googlepaylauncher.GooglePayLauncher.Config, input as com.stripe.android.googlepaylauncher.GooglePayEnvironment) as TOutput
            }
            1 -> {
                return GooglePayLauncher.b(receiver as ComponentActivity, property as com.stripe.android.googlepaylauncher.GooglePayLauncher.Config, input as com.stripe.android.googlepaylauncher.GooglePayEnvironment) as TOutput
            }
            2 -> {
                return GooglePayLauncherKt.b(
                    receiver as Context,
                    property as com.stripe.android.googlepaylauncher.GooglePayLauncher.Config,
                    input as com.stripe.android.googlepaylauncher.GooglePayEnvironment
                ) as TOutput
            }
            // Unlike kinds 0 to 2, this kind expects the Config type nested in
            // GooglePayPaymentMethodLauncher.
            3 -> {
                return GooglePayPaymentMethodLauncher.b(
                    receiver as Context,
                    property as com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.Config,
                    input as com.stripe.android.googlepaylauncher.GooglePayEnvironment
                ) as TOutput
            }
            4 -> {
                return SignUpScreenKt.d(
                    receiver as SignUpViewModel,
                    property as StateHolder,
                    input as FocusChange
                ) as TOutput
            }
            // Kinds 5 to 11 all pass an ApiResponse as input to a StripeApiRepository member. The
            // repository usually sits in the receiver slot, but kinds 5 and 8 carry it in the
            // property slot, so the constructor arguments must follow each branch's order.
            5 -> {
                return StripeApiRepository.j(
                    receiver as ConfirmPaymentIntentParams,
                    property as StripeApiRepository,
                    input as ApiResponse
                ) as TOutput
            }
            6 -> {
                return StripeApiRepository.J(
                    receiver as StripeApiRepository,
                    property as PaymentMethodUpdateParams,
                    input as ApiResponse
                ) as TOutput
            }
            7 -> {
                return StripeApiRepository.s(
                    receiver as StripeApiRepository,
                    property as PaymentMethodCreateParams,
                    input as ApiResponse
                ) as TOutput
            }
            8 -> {
                return StripeApiRepository.o(
                    receiver as PaymentAnalyticsEvent,
                    property as StripeApiRepository,
                    input as ApiResponse
                ) as TOutput
            }
            9 -> {
                return StripeApiRepository.K(
                    receiver as StripeApiRepository,
                    property as ConfirmSetupIntentParams,
                    input as ApiResponse
                ) as TOutput
            }
            10 -> {
                return StripeApiRepository.i(
                    receiver as StripeApiRepository,
                    property as SourceParams,
                    input as ApiResponse
                ) as TOutput
            }
            11 -> {
                return StripeApiRepository.E(
                    receiver as StripeApiRepository,
                    property as TokenParams,
                    input as ApiResponse
                ) as TOutput
            }
            // The property may itself be a nullable callback, which is passed through as is.
            12 -> {
                return ConfirmationMediator.b(
                    receiver as ConfirmationMediator,
                    property as Function1<com.stripe.android.paymentelement.confirmation.ConfirmationOption, Unit?>?,
                    input as Parcelable
                ) as TOutput
            }
            13 -> {
                return Stripe3ds2TransactionActivity.i(
                    receiver as Stripe3ds2TransactionActivity,
                    property as ChallengeResultCallback,
                    input as ChallengeResult
                ) as TOutput
            }
            // Here the call goes through the module's companion object, with the host supplied as
            // the input.
            14 -> {
                return NextActionHandlerModule.Companion.a(
                    receiver as ActivityLauncherProvider,
                    property as DefaultReturnUrl,
                    input as AuthActivityStarterHost
                ) as TOutput
            }
            15 -> {
                return DefaultFlowController.a(
                    receiver as DefaultFlowController,
                    property as PaymentSheetState.Full,
                    input as CvcRecollectionData
                ) as TOutput
            }
            // The input is a plain Boolean, so a boxed Boolean is expected at runtime.
            16 -> {
                return SaveForFutureUseElementUIKt.a(
                    receiver as SaveForFutureUseController,
                    property as CheckedState,
                    input as Boolean
                ) as TOutput
            }
            17 -> {
                return CountryTextInputLayout.e(
                    receiver as Context,
                    property as CountryTextInputLayout,
                    input as ViewGroup
                ) as TOutput
            }
            18 -> {
                return CountryTextInputLayout.h(
                    receiver as CountryTextInputLayout,
                    property as String,
                    input as Country
                ) as TOutput
            }
            // Runs inline against the TokenTask receiver and returns Unit. The property is the
            // TokenConfig and the input is the token string.
            19 -> {
                return Unit.apply {
                    with(receiver as TokenTask) {
                        val it = property as TokenConfig
                        val token = input as String

                        // The expiry callback is posted before the result is published, so it is
                        // already pending when deliverResult runs. Its delay is the configured
                        // expiration converted to milliseconds.
                        handler.postDelayed(IndexedRunnable(this, 19), DurationUtil.toMillis(it.expiration))

                        result = TokenResult(handler, token)
                        deliverResult()
                    }
                } as TOutput
            }
            // Removes the Runnable held as the property from the host's handler. Nothing runs, and
            // Unit is returned.
            20 -> {
                return Unit.apply {
                    with(receiver as CallbackHost) {
                        handler.removeCallbacks(property as Runnable)
                    }
                } as TOutput
            }
            else -> {
                (receiver as Registry).unregister((property as Registration).id)
                // This fallback is reached by any kind other than 0 to 20, including negative
                // values, after the registration's id is unregistered.
                return Unit as TOutput
            }
        }


    }
}
