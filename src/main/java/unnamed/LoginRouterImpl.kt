package unnamed

import android.content.Intent
import com.taxikey.passenger.presentation.login.LoginActivity
import com.taxikey.passenger.presentation.main.MainActivity

class LoginRouterImpl : LoginRouter {
    val logger = TaggedLogger("LoginRouter")

    /** Leaves the login screens once the user has a name: on to the main screen. */
    fun goBack() = navigateToMainActivity()

    override fun navigateToMainActivity() {
        logger.info("navigateToMainActivity")
        // Depends on LoginActivity.activity already holding the running login screen.
        val activity = LoginActivity.activity
        activity.logger.info("start MainActivity")
        val intent = Intent(
            activity,
            MainActivity::class.java
        )
        activity.startActivity(intent)
        // Finishing removes the login screen, so Back from MainActivity does not return to it.
        activity.finish()
    }
}
