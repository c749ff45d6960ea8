/*
 * On start, resolves the login navigator lazily, logs the move to the phone step and shows a new
 * LoginPhoneFragment.
 */
package unnamed

import com.taxikey.passenger.presentation.login.LoginActivity

class LoginPresenter(view: LoginActivity):
    ContextHolder(
        "LoginPresenter", view.binding
    ) {
    private val state: LoginNavigator by lazy(LoginNavigatorProvider)

    override fun onStart() {
        super.onStart()
        (state as LoginNavigatorImpl).logger.info("navigateToLoginPhone")
        // Fragments go through the static LoginActivity.activity, not the view passed in; the cast
        // above throws if the navigator is not a LoginNavigatorImpl.
        val supportFragmentManager = LoginActivity.activity.supportFragmentManager
        showFragment(supportFragmentManager, LoginPhoneFragment())
    }
}
