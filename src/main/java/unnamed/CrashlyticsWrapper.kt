package unnamed

import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taxikey.passenger.App

/**
 * Sends log lines to Firebase Crashlytics when a Firebase app is configured; without one (no Google
 * services on the device) the lines go nowhere. A failure of Crashlytics is written to the device log.
 */
object CrashlyticsWrapper {
    val instance: Lazy<FirebaseCrashlytics> = lazy { ServiceProvider.CRASHLYTICS() as FirebaseCrashlytics }

    fun log(message: String) {
        val app = runCatching { App.instance }.getOrNull() ?: return
        if (FirebaseApp.getApps(app).isEmpty()) return
        try {
            instance.value.log(message)
        } catch (e: Throwable) {
            handleError(e)
        }
    }

    fun handleError(e: Throwable) {
        Log.w("CrashlyticsWrapper", "${e::class.simpleName}: ${e.message}")
    }

    fun v(tag: String, message: String) = log("V/$tag $message")
    fun d(tag: String, message: String) = log("D/$tag $message")
    fun i(tag: String, message: String) = log("I/$tag $message")
    fun w(tag: String, message: String) = log("W/$tag $message")
    fun e(tag: String, message: String) = log("E/$tag $message")
}
