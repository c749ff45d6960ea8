/*
 * Runs one of three login-code screen actions chosen by action: 0 shows the loading state, 1 hides
 * it, and any other value handles a rejected code.
 */
package unnamed

import com.chaos.view.PinView
import com.taxikey.bratislava.abc.R

internal class LoginActionLambda(
    val presenter: LoginCodePresenter,
    val action: Int
) : LambdaBase(0), Function0<kotlin.Unit> {
    override fun invoke() {
        when (action) {
            0 -> ViewUtils.setLoading(presenter.view, true)
            1 -> ViewUtils.setLoading(presenter.view, false)
            else -> {
                // Clears and refocuses the PIN input, makes the error text visible (0 is
                // View.VISIBLE) with the invalid-code message, and marks the input as erroneous.
                TaggedLogger.log(presenter.logger(), "onLoginError")
                val fragment: LoginCodeFragment = presenter.view as LoginCodeFragment
                (fragment.binding.inputCode as PinView).setText("")
                (fragment.binding.inputCode as PinView).requestFocus()
                fragment.binding.textError.setVisibility(0)
                fragment.binding.textError.text = fragment.getString(R.string.screen_login_code_invalid)
                val inputCode = fragment.binding.inputCode as PinView
                ViewUtils.showInputError(inputCode)
            }
        }
    }
}
