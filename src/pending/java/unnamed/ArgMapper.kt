/*
 * Turns an integer id, fixed at construction, into one of many one-argument functions, so a single
 * class can stand in for many separate lambdas. invoke casts the untyped argument to the type its
 * case expects and returns that call's result. An argument of the wrong type for the id throws
 * ClassCastException. An id with no case returns the argument unchanged.
 */
package unnamed

import com.stripe.android.core.model.Country
import com.stripe.android.core.model.CountryCode
import com.stripe.android.model.CardBrand
import com.stripe.android.model.ShippingMethod
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.ui.core.elements.ExternalPaymentMethodsSerializer
import com.stripe.android.ui.core.elements.IbanConfig
import com.stripe.android.ui.core.elements.LpmSerializer
import com.stripe.android.ui.core.elements.MandateTextUIKt
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.StaticTextElementUIKt
import com.stripe.android.uicore.address.TransformAddressToElementKt
import com.stripe.android.uicore.elements.TextFieldState
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetStateKt
import com.stripe.android.uicore.text.HtmlKt
import com.stripe.android.uicore.text.MiddleEllipsisTextKt
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitBsbEditText
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CountryTextInputLayout
import com.stripe.android.view.ShippingMethodAdapter
import kotlin.coroutines.CoroutineContext
import kotlin.text.MatchResult

/**
 * The id never changes, so an instance always takes the same branch on every call.
 */
class ArgMapper(val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Ids 0 through 25 each cast the argument and forward it to one static helper on the named
        // class. Their behaviour lies in those helpers.
        return when (id) {
            0 -> CvcController.b(p1 as CardBrand)
            1 -> CvcController.g(p1 as String)
            2 -> CvcController.h(p1 as TextFieldState)
            3 -> CvcController.c(p1 as CardBrand)
            4 -> DefaultCardNumberController.h(p1 as TextFieldState)
            5 -> DefaultCardNumberController.m(p1 as String)
            6 -> ExternalPaymentMethodsSerializer.a(p1 as JsonConfigBuilder)
            7 -> IbanConfig.b(p1 as MatchResult)
            8 -> LpmSerializer.a(p1 as JsonConfigBuilder)
            9 -> MandateTextUIKt.a(p1 as SemanticsScope)
            10 -> SaveForFutureUseController.b(p1 as Boolean)
            11 -> StaticTextElementUIKt.a(p1 as SemanticsScope)
            12 -> TransformAddressToElementKt.a(p1 as JsonConfigBuilder)
            13 -> StripeBottomSheetStateKt.a(p1 as SheetStateValue)
            14 -> HtmlKt.d(p1 as TextLayoutInfo)
            15 -> HtmlKt.b(p1 as SemanticsScope)
            16 -> MiddleEllipsisTextKt.e(p1 as TextLayoutInfo)
            17 -> MiddleEllipsisTextKt.d(p1 as LayoutPlacement)
            18 -> BecsDebitBsbEditText.d(p1 as BecsDebitBanks.Bank)
            19 -> CardNumberEditText.i(p1 as CardBrand)
            20 -> CardNumberEditText.k(p1 as CardBrand)
            21 -> CardNumberEditText.j(p1 as List<*>)
            22 -> CardNumberEditText.g(p1 as Boolean)
            23 -> CountryTextInputLayout.d(p1 as Country)
            24 -> CountryTextInputLayout.f(p1 as CountryCode)
            25 -> ShippingMethodAdapter.a(p1 as ShippingMethod)
            26 -> {
                // Case 26 changes the JSON builder in place: it accepts unknown keys, parses
                // leniently and writes default values. It returns Unit, not the builder.
                val builder = p1 as JsonConfigBuilder
                builder.ignoreUnknownKeys = true
                builder.isLenient = true
                builder.encodeDefaults = true
                Unit
            }
            // Cases 27 and 28 act as type filters over a context element. They return the element
            // when it is a DispatcherElement (27) or an ErrorHandler (28), and null otherwise. A
            // value that is not a CoroutineContext.Element still throws on the first cast.
            27 -> (p1 as CoroutineContext.Element) as? DispatcherElement
            28 -> (p1 as CoroutineContext.Element) as? ErrorHandler
            else -> p1
        }
    }
}
