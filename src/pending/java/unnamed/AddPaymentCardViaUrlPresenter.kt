/*
 * Presenter tied to the view's lifecycle, exposing the view through its contract type, a lazily
 * created card URL and a US-locale date formatter.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

class AddPaymentCardViaUrlPresenter(view: AddPaymentCardView) :
    BasePresenter("AddPaymentCardViaUrlPresenter", view.lifecycle) {

    val view: AddPaymentCardViewContract = view

    val cardUrlLazy = Lazies.create(CardUrlInitializer)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

}
