/*
 * Packs many two-value callbacks into one Function1: caseIndex picks a branch, receiver is the
 * value captured at construction, and invoke's argument supplies the second. Branches 0–20 cast
 * both values and forward them to a helper on a payment, sign-up, wallet, form or view class,
 * returning its result; 21–26 work inline, failing a captcha task, disposing a subscription, or
 * building and describing serialization descriptors. Any other caseIndex returns receiver
 * untouched. A value of the wrong type, or null cast to a non-null type, throws.
 */
package unnamed

import android.content.Context

import com.stripe.android.StripePaymentController
import com.stripe.android.core.model.CountryCode
import com.stripe.android.core.model.parsers.StripeErrorJsonParser
import com.stripe.android.core.networking.AnalyticsRequestV2Storage
import com.stripe.android.core.networking.SendAnalyticsRequestV2Worker
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.link.ui.wallet.WalletScreenKt
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.DefaultEmbeddedContentHelper
import com.stripe.android.payments.core.authentication.threeds2.Stripe3DS2NextActionHandler
import com.stripe.android.payments.core.injection.NextActionHandlerModule
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.forms.FormFieldValues
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection.CvcCompletionState
import com.stripe.android.paymentsheet.state.WalletsState
import com.stripe.android.paymentsheet.ui.SelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultPaymentMethodVerticalLayoutInteractor
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormInteractor
import com.stripe.android.paymentsheet.verticalmode.VerticalModeFormUIKt
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.AuthActivityStarterHost
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardFormView
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.stripe.hcaptcha.HCaptchaException

import io.reactivex.disposables.Disposable

import org.json.JSONObject

/**
 * Both values are fixed, so one instance always runs the same branch on the same receiver.
 */
class SwitchFunction(val receiver: Any?, val caseIndex: Int) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        return when (caseIndex) {
            // Cases 0, 8 and 9 all take an AuthActivityStarterHost as p; only the receiver type
            // differs.
            0 -> StripePaymentController.b(receiver as StripePaymentController, p as AuthActivityStarterHost)
            1 -> StripeErrorJsonParser.a(receiver as JSONObject, p as String)
            2 -> SendAnalyticsRequestV2Worker.Companion.a(receiver as AnalyticsRequestV2Storage, p as Context)
            // Cases 3 and 4 both take the current SignUpScreenState, with a SignUpState or a
            // Throwable as receiver.
            3 -> SignUpViewModel.c(receiver as SignUpState, p as SignUpScreenState)
            4 -> SignUpViewModel.a(receiver as Throwable, p as SignUpScreenState)
            5 -> SignUpViewModel.Companion.a(receiver as NativeLinkComponent, p as ViewModelCreationArgs)
            // A null p fails the cast to non-null Boolean and throws; case 15 has the same rule.
            6 -> WalletScreenKt.b(receiver as ToggleState, p as Boolean)
            7 -> DefaultEmbeddedContentHelper.h(receiver as PaymentMethodMetadata, p as String)
            8 -> Stripe3DS2NextActionHandler.a(receiver as Stripe3DS2NextActionHandler, p as AuthActivityStarterHost)
            9 -> NextActionHandlerModule.Companion.b(receiver as HandlerDependencies, p as AuthActivityStarterHost)
            // Cases 10–12 pair each PaymentSheetScreen subtype with its own interactor state type.
            10 -> PaymentSheetScreen.CvcRecollection.b(receiver as PaymentSheetScreen.CvcRecollection, p as CvcCompletionState)
            11 -> PaymentSheetScreen.ManageSavedPaymentMethods.i(receiver as PaymentSheetScreen.ManageSavedPaymentMethods, p as ManageScreenInteractor.State)
            12 -> PaymentSheetScreen.SelectSavedPaymentMethods.f(receiver as PaymentSheetScreen.SelectSavedPaymentMethods, p as SelectSavedPaymentMethodsInteractor.State)
            13 -> DefaultManageScreenInteractor.Companion.a(receiver as SavedPaymentMethodMutator, p as DisplayableSavedPaymentMethod)
            14 -> DefaultPaymentMethodVerticalLayoutInteractor.g(receiver as DefaultPaymentMethodVerticalLayoutInteractor, p as WalletsState)
            15 -> DefaultVerticalModeFormInteractor.a(receiver as DefaultVerticalModeFormInteractor, p as Boolean)
            16 -> VerticalModeFormUIKt.a(receiver as VerticalModeFormInteractor, p as FormFieldValues)
            // Both values must be a Context.
            17 -> PlacesClientProxy.Companion.b(receiver as Context, p as Context)
            18 -> BecsDebitWidget.b(receiver as BecsDebitWidget, p as BecsDebitBanks.Bank)
            19 -> CardFormView.h(receiver as CardFormView, p as CountryCode)
            20 -> PaymentAuthWebViewActivity.j(receiver as PaymentAuthWebViewActivity, p as WebViewBackCallback)
            21 -> {
                // The exception is stored first, so it is already set when notifyListeners runs.
                val task: ResultTask = receiver as CaptchaResultTask
                val exception = p as HCaptchaException
                task.exception = exception
                task.notifyListeners()
                Unit
            }
            22 -> {
                (receiver as Disposable).dispose()
                Unit
            }
            23 -> {
                val serializer = receiver as PolymorphicTypeSerializer
                val builder = p as SerialClassBuilder
                DescriptorFactory.stringSerializer(StringCompanion.INSTANCE)
                // Adds two elements in order: "type" with the string descriptor, then "value" with
                // a contextual descriptor named after the base class, e.g.
                // kotlinx.serialization.Polymorphic<geo.Shape>.
                SerialClassBuilder.addElement(builder, "type", StringTypeSerializer.descriptor)
                SerialClassBuilder.addElement(
                    builder,
                    "value",
                    DescriptorFactory.buildDescriptor(
                        "kotlinx.serialization.Polymorphic<${(serializer.baseClass as ClassRef).qualifiedName()}>",
                        ContextualKind.INSTANCE,
                        arrayOf<Descriptor>()
                    )
                )
                // The builder takes the serializer's annotations as they stand.
                builder.annotations = serializer.annotations
                Unit
            }
            24 -> {
                // Formats one element as name and serial name, e.g. index 0 named id with serial
                // name kotlin.Int gives "id: kotlin.Int"; an index past the element lists throws.
                val descriptor = receiver as IndexedDescriptor
                val index = p as Int
                "${descriptor.elementNames[index]}: ${descriptor.elementDescriptors[index].serialName()}"
            }
            25 -> {
                val serializer = receiver as ObjectTypeSerializer
                val builder = p as SerialClassBuilder
                // Only annotations are set; no element is added to the builder here.
                builder.annotations = serializer.annotations as List<Annotation>
                Unit
            }
            26 -> {
                // Same format as case 24, but the element descriptor comes from
                // getElementDescriptor.
                val descriptor = receiver as GeneratedDescriptor
                val index = p as Int
                "${descriptor.elementNames[index]}: ${descriptor.getElementDescriptor(index).serialName()}"
            }
            else -> receiver
        }
    }
}
