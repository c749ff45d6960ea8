package unnamed

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.taxikey.passenger.App

/**
 * Reports analytics events. Firebase Analytics receives them when a Firebase app is configured (not
 * on a device without Google services); every event is also logged.
 */
object CrashReporter {
    private val logger = TaggedLogger("CrashReporter")

    fun logEvent(name: String, params: Bundle) {
        logger.debug("$name ${params.keySet().associateWith { params.get(it) }}")
        val app = runCatching { App.instance }.getOrNull() ?: return
        if (FirebaseApp.getApps(app).isNotEmpty()) {
            FirebaseAnalytics.getInstance(app).logEvent(name, params)
        }
    }
}
