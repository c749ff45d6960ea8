/*
 * A callback whose id picks its role. Id 0 takes a Boolean and requests the code again when it is
 * true. Any other id takes a Throwable, logs it, and shows a network-error dialog on the main
 * thread. The dialog's subscription goes into the presenter's disposables.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class NetworkErrorHandler(val presenter: LoginCodePresenter, val vCode: String, val id: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (id) {
            // A non-Boolean value makes this cast throw ClassCastException.
            0 -> if (value as Boolean) {
                presenter.requestCode(vCode)
            }
            else -> {
                // Any value that is not a Throwable fails this cast.
                val e = value as Throwable
                presenter.logger().error("onNetworkError", e)
                val view: BaseView = presenter.view as LoginCodeView
                logError(view.owner, "showNetworkError")
                // Retries with the same code once the prompt is confirmed
                subscribeSafely(
                    observeOnMain(showNetworkErrorDialog(view, view.owner)),
                    onSuccess = NetworkErrorHandler(presenter, vCode, 0)
                ).addTo(presenter.disposables as CompositeDisposable)
            }
        }
    }
}
