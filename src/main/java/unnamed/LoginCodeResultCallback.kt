package unnamed

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

/**
 * The failure of a code submission (kind 1): a network failure asks to retry and submits the same
 * code again; any other failure is a refused code.
 */
class LoginCodeResultCallback(
    private val presenter: LoginCodePresenter,
    private val userCode: String,
    private val kind: Int
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.logger.reportError("onSubmitCodeError", e)
        if (kind == 1 && Errors.isNetworkError(e)) {
            val fragment = presenter.view as LoginCodeFragment
            fragment.networkErrorDialog(fragment.logger).subscribeBy(onSuccess = { retry ->
                if (retry == true) presenter.submitCode(userCode)
            }).addTo(presenter.disposables)
        } else {
            LoginActionLambda(presenter, 2).invoke()
        }
    }
}
