/*
 * Creates or fetches shared app services on demand. Each companion instance fixes an index, and
 * invoke switches on it. It returns a value held in AppHolder, a Firebase instance, the App
 * instance or a new TaggedLogger, or it logs through logScreenshotSaved and returns Unit. Callers
 * keep one instance per service and call it whenever they need the value.
 */
package unnamed

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taxikey.passenger.App

class SingletonFactory(private val index: Int) : Function0<Any?> {

    companion object {
        /**
         * Indices 4 and 5 have no named instance. Analytics uses 6 and Crashlytics uses 7,
         * matching the branches in invoke.
         */
        val appsFlyerLib = SingletonFactory(0)
        val notificationProvider = SingletonFactory(1)
        val screenshotSaved = SingletonFactory(2)
        val emptyAction = SingletonFactory(3)
        val firebaseCrashlytics = SingletonFactory(7)
        val firebaseAnalytics = SingletonFactory(6)
        val appContext = SingletonFactory(8)
        val settingsProvider = SingletonFactory(9)
        val configProvider = SingletonFactory(10)
        val loggerProvider = SingletonFactory(11)
        val defaultProvider = SingletonFactory(12)
    }

    /**
     * Indices 3 to 5 fall into empty branches, so only index 2 or an index outside 0 to 11
     * reaches the log line.
     */
    private fun logScreenshotSaved() {
        when (index) {
            2 -> ScreenshotLogging.logger().info("Screenshot saved")
            3 -> {
            }
            4 -> {
            }
            5 -> {
            }
            else -> ScreenshotLogging.logger().info("Screenshot saved")
        }
    }

    override fun invoke(): Any? {
        when (index) {
            0 -> {
                return AppHolder.appsFlyerLib.value
            }
            1 -> {
                return AppHolder.notificationProvider.value
            }
            2 -> {
                logScreenshotSaved()
                // Branches that only perform a side effect return Unit so that invoke still yields
                // a value.
                return Unit
            }
            3 -> {
                logScreenshotSaved()
                return Unit
            }
            4 -> {
                logScreenshotSaved()
                return Unit
            }
            5 -> {
                logScreenshotSaved()
                return Unit
            }
            6 -> {
                // FirebaseAnalytics.getInstance needs a Context, and the App instance supplies it.
                val context = App.instance
                return FirebaseAnalytics.getInstance(context)
            }
            7 -> {
                return FirebaseCrashlytics.getInstance()
            }
            8 -> {
                return App.instance
            }
            9 -> {
                return AppHolder.settingsProvider.value
            }
            10 -> {
                return AppHolder.configProvider.value
            }
            11 -> {
                // Builds a new TaggedLogger on every call rather than reusing one.
                return TaggedLogger("ScreenshotHelper")
            }
            else -> {
                // Index 12, which is defaultProvider, lands here, so it logs and returns Unit.
                logScreenshotSaved()
                return Unit
            }
        }
    }
}
