/*
 * Callback for LoginPhonePresenter whose behaviour depends on kind. Kind 0 resubmits the phone
 * only when given true. Kind 1 submits with the received string as the token argument, and kind 2
 * submits with a null token after an exception. Any other kind reports a network error, shows the
 * error dialog and resubmits through a new kind-0 handler.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ResultHandlerFunction(
    owner0: LoginPhonePresenter,
    key: String,
    flag: Boolean,
    kind: Int
) : LambdaBase(1), Function1<Any?, Unit> {

    val owner = owner0
    val key = key
    val flag = flag
    val kind = kind

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // p1 must be a Boolean here; any other value throws ClassCastException.
                if (p1 as Boolean) {
                    owner.submitPhone(key, flag)
                }
            }
            1 -> {
                owner.submitPhoneWithToken(key, flag, p1 as String?)
            }
            2 -> {
                p1 as Exception
                owner.submitPhoneWithToken(key, flag, null)
            }
            else -> {
                val throwable = p1 as Throwable
                owner.logger.reportError("onNetworkError", throwable)
                val view = owner.view as LoginPhoneFragment
                TaggedLogger.log(view.logger, "showNetworkError", *arrayOf<Any?>())
                // Retry the submission once the user confirms the network error dialog
                view.networkErrorDialog(view.logger).subscribeBy(
                    onSuccess = ResultHandlerFunction(owner, key, flag, 0)
                ).addTo(owner.disposables as CompositeDisposable)
            }
        }
    }
}
