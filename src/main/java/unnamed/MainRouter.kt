package unnamed

import android.content.Intent
import android.net.Uri
import androidx.core.view.GravityCompat
import com.taxikey.passenger.presentation.login.LoginActivity
import com.taxikey.passenger.presentation.main.MainActivity
import io.reactivex.Maybe

class MainRouter : RequestHandle {
    val logger = TaggedLogger("MainRouter")

    /**
     * Opens the dialer with the number filled in; the user still places the call.
     */
    fun dialPhone(phone: String) {
        logger.info("callPhone", mapOf("phone" to phone))
        // The phone is expected without a leading plus, since one is added here.
        val uri = Uri.parse("tel:+$phone")
        val intent = Intent(Intent.ACTION_DIAL, uri)
        MainActivity.Companion.instance.startActivity(intent)
    }

    fun openChat(order: Ride) {
        logger.info("navigateToChat")
        val fragment = ChatFragment().apply {
            arguments = argsOf("order" to order)
        }
        MainActivity.Companion.instance.let { FragmentUtils.addFragment(it.supportFragmentManager, fragment) }
    }

    /**
     * Logs the user out of the main screen.
     */
    fun navigateToLogin() {
        logger.info("navigateToLogin")
        // Clears all stored preferences before the login screen starts.
        AppPreferences.getPrefs().edit().clear().apply()
        MainActivity.Companion.instance.let { activity ->
            activity.logger.info("start LoginActivity")
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            // Finishing MainActivity keeps Back from returning to it after login.
            activity.finish()
        }
    }

}
