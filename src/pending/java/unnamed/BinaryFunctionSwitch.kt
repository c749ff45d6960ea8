/*
 * Packs many two-argument functions into one class. The integer given at construction picks a
 * branch, which casts both arguments to the types that branch expects and either calls a static
 * helper or computes the result inline. Branches 0 to 14 delegate to payment-form, controller and
 * menu helpers, some passing the arguments in reversed order. Branches 15 onward take a coroutine
 * context element as the second argument, in the shape of a CoroutineContext.fold operation. A
 * wrong argument type throws ClassCastException from the cast.
 */
package unnamed

import com.stripe.android.model.CardBrand
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.forms.FormViewModel
import com.stripe.android.paymentsheet.forms.PlaceholderHelper
import com.stripe.android.paymentsheet.utils.TestMetadataKt
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.ui.core.elements.FormItemSpec
import com.stripe.android.ui.core.elements.SaveForFutureUseController
import com.stripe.android.ui.core.elements.menu.DropdownMenuPositionProvider
import com.stripe.android.uicore.elements.TextFieldState

import kotlin.coroutines.CoroutineContext

class BinaryFunctionSwitch(context: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Fixed for the instance's life; any value above 20 falls into the last branch.
     */
    @JvmField
    val arity: Int = context

    override fun invoke(a1: Any?, a2: Any?): Any? {
        return when (arity) {
            0 -> {
                val a1 = a1 as Boolean
                val a2 = a2 as List<*>
                // The helper takes the list first and the flag second, the reverse of the incoming
                // order.
                val result = SavedPaymentMethodMutator.a(a2, a1)
                result
            }
            1 -> {
                val a1 = a1 as Set<*>
                val a2 = a2 as Set<*>
                val result = FormViewModel.b(a1, a2)
                result
            }
            2 -> {
                val a1 = a1 as Set<*>
                val a2 = a2 as List<*>
                val result = FormViewModel.a(a1, a2)
                result
            }
            3 -> {
                val a1 = a1 as FormItemSpec
                val a2 = a2 as FormItemSpec
                val result = PlaceholderHelper.a(a1, a2)
                result
            }
            4 -> {
                val a1 = a1 as String
                val a2 = a2 as String
                val result = TestMetadataKt.a(a1, a2)
                result
            }
            5 -> {
                val a1 = a1 as Boolean
                val a2 = a2 as Boolean
                val result = BaseSheetViewModel.c(a1, a2)
                result
            }
            6 -> {
                val a1 = a1 as TextFieldState
                val a2 = a2 as Boolean
                val result = CvcController.e(a1, a2)
                result
            }
            7 -> {
                val a1 = a1 as Boolean
                val a2 = a2 as TextFieldState
                // As in branches 8, 9, 12 and 13, the second argument is passed first.
                val result = CvcController.a(a2, a1)
                result
            }
            8 -> {
                val a1 = a1 as Boolean
                val a2 = a2 as String
                val result = CvcController.i(a2, a1)
                result
            }
            9 -> {
                val a1 = a1 as Boolean
                val a2 = a2 as String
                val result = DefaultCardNumberController.f(a2, a1)
                result
            }
            10 -> {
                val a1 = a1 as List<*>
                val a2 = a2 as CardBrand
                val result = DefaultCardNumberController.k(a1, a2)
                result
            }
            11 -> {
                val a1 = a1 as TextFieldState
                val a2 = a2 as Boolean
                val result = DefaultCardNumberController.i(a1, a2)
                result
            }
            12 -> {
                val a1 = a1 as Boolean
                val a2 = a2 as TextFieldState
                val result = DefaultCardNumberController.b(a2, a1)
                result
            }
            13 -> {
                val a1 = a1 as Boolean
                val a2 = a2 as String
                val result = SaveForFutureUseController.a(a2, a1)
                result
            }
            14 -> {
                val a1 = a1 as MenuBounds
                val a2 = a2 as MenuBounds
                val result = DropdownMenuPositionProvider.a(a1, a2)
                result
            }
            15 -> {
                val a1 = a1 as CoroutineContext
                val a2 = a2 as CoroutineContext.Element
                // Returns a context holding a1's elements plus a2, with a2 replacing any element
                // of the same key.
                val result = a1.plus(a2)
                result
            }
            16 -> {
                // The element is cast only to check its type; the flag is returned unchanged.
                val a1 = a1 as Boolean
                val a2 = a2 as CoroutineContext.Element
                val result = a1
                result
            }
            17 -> {
                val a1 = a1
                val a2 = a2
                // Uses equals, so two nulls compare true.
                val result = a1 == a2
                result
            }
            18 -> {
                val a1 = a1 as Int
                val a2 = a2 as CoroutineContext.Element
                // Adds one per element, so folding a context from 0 yields its element count:
                // three elements give 3.
                val result = a1 + 1
                result
            }
            19 -> {
                val a1 = a1
                val a2 = a2 as CoroutineContext.Element
                // Returns the accumulator untouched; only the element's type is checked.
                val result = a1
                result
            }
            20 -> {
                // The element is still cast, so a non-element second argument throws even though
                // the result is null.
                SharedHelpers.consume(a1)
                val a2 = a2 as CoroutineContext.Element
                val result = null
                result
            }
            else -> {
                // Default branch: returns the first argument once it passes the cast to
                // CoroutineValue.
                val a1 = a1 as CoroutineValue
                val a2 = a2 as CoroutineContext.Element
                val result = a1
                result
            }
        }
    }
}
