package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.App

// What the invitation screen (J21) uses besides its own classes.

typealias InvitationViewContract = InvitationView

fun LazyFactory.Companion.create(initializer: () -> Any?): LockedLazy = LazyFactory.lazy(initializer)

/** The share text of the settings, or null when the settings have none. */
fun Settings.passengerShareText(): String? = fragment?.passengerInvitationMessage

fun Settings.driverShareText(): String? = fragment?.driverInvitationMessage

object ContextUtils {
    fun getString(resId: Int): String = App.instance.getString(resId)

    /** Starts the intent from the activity on screen; false when no activity takes it. */
    fun launch(intent: Intent): Boolean = try {
        CurrentActivity.get().startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}

object CommonKt {
    /** Logs a failure of the screen's [action]; [retry] would repeat it. */
    @Suppress("UNUSED_PARAMETER")
    fun reportFailure(view: Any?, action: String, error: Throwable?, retry: () -> Any?, mask: Int) =
        (view as InvitationView).logger.error(action, error)
}

/** Shows the mode of the invitation screen: its title, instructions and link ([visible] is not shown yet). */
class ViewUpdate(val view: InvitationView, val visible: Boolean, val role: String, val referralUrl: String?) : () -> Unit {
    override fun invoke() {
        val root = (view as Fragment).view ?: return
        val passenger = role == "passenger"
        root.findViewById<TextView>(R.id.toolbarTitle)!!.setText(if (passenger) R.string.screen_invitation_passenger_title else R.string.screen_invitation_driver_title)
        root.findViewById<TextView>(R.id.instructionsText)!!.setText(if (passenger) R.string.screen_invitation_passenger_instructions else R.string.screen_invitation_driver_instructions)
        root.findViewById<TextView>(R.id.txtReferralUrl)!!.text = referralUrl ?: "https://ridehub.example"
    }
}
