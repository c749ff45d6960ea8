/*
 * Bundles many one-line calls into a single zero-argument function: invoke picks a branch by
 * index, casts argument to the type that branch expects and returns the branch's result. Indexes 0
 * through 24 each hand the cast argument to one static member of a Stripe SDK or view class. Index
 * 25 runs queued actions, while 26, 27 and the fallback work with serializers and descriptors. A
 * mismatch between index and argument type throws ClassCastException at the cast.
 */
package unnamed

import com.stripe.android.analytics.SessionSavedStateHandler
import com.stripe.android.cards.DefaultCardAccountRangeRepositoryFactory
import com.stripe.android.cards.DefaultCardAccountRangeStore
import com.stripe.android.core.storage.SharedPreferencesStorage
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.EmbeddedPaymentElement
import com.stripe.android.paymentelement.embedded.DefaultEmbeddedContentHelper
import com.stripe.android.paymentelement.embedded.SharedPaymentElementViewModel
import com.stripe.android.payments.bankaccount.di.CollectBankAccountModule
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModelFactory
import com.stripe.android.paymentsheet.flowcontroller.FlowControllerFactory
import com.stripe.android.paymentsheet.navigation.NavigationHandler
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.verticalmode.DisplayablePaymentMethod
import com.stripe.android.paymentsheet.verticalmode.NewPaymentMethodRowButtonKt
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt
import com.stripe.android.ui.core.cardscan.CardScanActivity
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetKeyboardHandler
import com.stripe.android.uicore.image.DrawablePainter
import com.stripe.android.uicore.utils.StateFlowsComposeKt
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.stripe.android.view.PaymentAuthWebViewActivityViewModel
import com.stripe.android.view.PaymentAuthWebViewClient
import androidx.fragment.app.Fragment

/**
 * Runs one of several small actions on [argument], chosen by [index].
 */
class IndexedFunction0(val argument: Any?, val index: Int) : () -> Any? {
    /**
     * Any index other than 0 through 27, negatives included, reaches the else branch and is
     * treated as a generated descriptor.
     */
    override fun invoke() = when (index) {
        // For 0 to 24 the branch only selects the target and the cast type; the returned value is
        // whatever that member returns.
        0 -> SessionSavedStateHandler.a(argument as StateHandle)
        1 -> DefaultCardAccountRangeRepositoryFactory.b(argument as DefaultCardAccountRangeRepositoryFactory)
        2 -> DefaultCardAccountRangeStore.a(argument as DefaultCardAccountRangeStore)
        3 -> SharedPreferencesStorage.a(argument as SharedPreferencesStorage)
        4 -> DefaultGooglePayRepository.a(argument as DefaultGooglePayRepository)
        5 -> EmbeddedPaymentElement.Companion.a(argument as SharedPaymentElementViewModel)
        6 -> EmbeddedPaymentElement.PaymentOptionDisplayData.a(argument as EmbeddedPaymentElement.PaymentOptionDisplayData)
        7 -> DefaultEmbeddedContentHelper.g(argument as PaymentMethodMetadata)
        8 -> CollectBankAccountModule.a(argument as CollectBankAccountContract.Args)
        9 -> Stripe3ds2TransactionViewModelFactory.a(argument as Stripe3ds2TransactionContract.Args)
        // Index 10 accepts any Fragment, so subclasses pass the cast.
        10 -> FlowControllerFactory.b(argument as Fragment)
        11 -> NavigationHandler.c(argument as NavigationHandler)
        12 -> PaymentSheetScreen.ManageSavedPaymentMethods.f(argument as PaymentSheetScreen.ManageSavedPaymentMethods)
        13 -> PaymentSheetScreen.SelectSavedPaymentMethods.d(argument as PaymentSheetScreen.SelectSavedPaymentMethods)
        14 -> NewPaymentMethodRowButtonKt.a(argument as DisplayablePaymentMethod)
        15 -> PaymentMethodVerticalLayoutUIKt.h(argument as PaymentMethodVerticalLayoutInteractor)
        16 -> CardScanActivity.i(argument as CardScanActivity)
        17 -> StripeBottomSheetKeyboardHandler.a(argument as StripeBottomSheetKeyboardHandler)
        18 -> DrawablePainter.a(argument as DrawablePainter)
        19 -> StateFlowsComposeKt.a(argument as CollectedState)
        20 -> BecsDebitWidget.c(argument as BecsDebitWidget)
        21 -> CardNumberEditText.f(argument as CardNumberEditText)
        22 -> CardWidgetViewModel.Factory.b(argument as CardWidgetViewModel.Factory)
        // Here the cast is to the web view client, not to the activity class whose member is
        // called.
        23 -> PaymentAuthWebViewActivity.k(argument as PaymentAuthWebViewClient)
        24 -> PaymentAuthWebViewActivityViewModel.a(argument as PaymentAuthWebViewActivityViewModel)
        // Runs every Runnable in actions in list order and returns Unit; an empty list does
        // nothing, and an exception from one action stops the rest.
        25 -> (argument as Base64Holder).actions.forEach { it.run() }
        26 -> run {
            val config = argument as HCaptchaConfig
            // The config's generated serializer drives the encoding through the shared
            // JsonFormats.json instance; the encoded value is the branch result.
            val serializer = HCaptchaConfig.serializer()
            JsonFormats.json.encode(serializer, config)
        }
        27 -> run {
            val obj = argument as PolymorphicSerializer<Any>
            // Builds a descriptor named kotlinx.serialization.Polymorphic of open polymorphic kind
            // with no element descriptors, passing IndexedLambda(obj, 23) as its last argument.
            val descriptor = DescriptorUtils.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    OpenPolymorphicKind.INSTANCE,
                    arrayOf<ElementDescriptor>(),
                    IndexedLambda(obj, 23)
            )
            // Pairs that descriptor with the serializer's base class in one ContextualDescriptor.
            ContextualDescriptor(descriptor, obj.baseClass)
        }
        else -> run {
            val descriptor = argument as GeneratedSerialDescriptor2
            // The hash combines the descriptor with its own typeParameters.
            DescriptorUtils.computeHashCode(descriptor, descriptor.typeParameters)
        }
    }

}
