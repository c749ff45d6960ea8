/*
 * Passes the fragment's holder to ContextHolder and keeps the fragment only as a
 * PaymentCardListener, with dates formatted as US-locale yyyy-MM-dd.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

class AddPaymentCardPresenter(
    view: AddPaymentCardFragment
) : ContextHolder("AddPaymentCardViaStripePresenter", view.holder) {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val cardFormatter by lazy {
        CardFormatter()
    }
    val view: PaymentCardListener = view
}
