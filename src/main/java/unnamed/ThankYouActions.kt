/*
 * Callback whose code picks one step of the thank-you flow: 0 shows the overlay, 1 dismisses the
 * dialog, and any other value starts the flow. Starting logs a debug line, waits two seconds, then
 * hands steps 0 and 1 to subscribeWithActions.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/** Actions of the thank-you flow of a [ThankYouPresenter]; [action] selects which one runs. */
class ThankYouAction(
    private val presenter: ThankYouPresenter,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> presenter.view.binding.overlayThankYou.show()
            1 -> presenter.dialog.dismissSafely()
            else -> showThankYou()
        }
    }

    fun showThankYou() {
        presenter.logger.debug("showThankYou")
        // The timer emits once. Adding it to presenter.disposables lets the presenter cancel it
        // before it fires.
        Observable.timer(2L, TimeUnit.SECONDS)
            .withSchedulers()
            .subscribeWithActions(
                ThankYouAction(presenter, 0),
                ThankYouAction(presenter, 1)
            )
            .addTo(presenter.disposables)
    }
}
