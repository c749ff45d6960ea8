/*
 * Maps an integer kind to one app dependency. invoke() switches on kind and returns a logger, a
 * platform system service taken from App.instance, a location or attribution client, or a new
 * storage, router or repository object. The companion holds one shared instance for each kind from
 * 0 through 29, so callers pick a dependency by choosing a field and calling it as a function.
 * Kinds without a branch of their own fall through to the notification service.
 */
package unnamed

import android.app.KeyguardManager
import android.app.LocaleManager
import android.app.NotificationManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.view.inputmethod.InputMethodManager
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.location.LocationServices
import com.taxikey.passenger.App

class ServiceFactory(@JvmField val kind: Int) : () -> Any? {

    /**
     * Nothing is cached here, so the chosen branch runs again on every call.
     */
    override fun invoke(): Any? {

        return when (this.kind) {
            0 -> AppLogger

            2 -> LogDnaLogger.instance

            // Builds a new TaggedLogger with the tag "App" on every call.
            3 -> TaggedLogger("App")

            4 -> getClient(null)

            5 -> {
                AppsFlyerLib.getInstance()
            }

            6 -> {
                val app = App.instance
                // The strings are the standard Context service keys ("audio" is
                // Context.AUDIO_SERVICE), and the cast assumes the platform returns that manager
                // type.
                app.getSystemService("audio") as AudioManager
            }

            7 -> {
                val app = App.instance
                app.getSystemService("batterymanager") as BatteryManager
            }

            // Kinds 8, 11, 20, 22, 26, 27 and 28 construct a fresh object each time, so two calls
            // never share an instance.
            8 -> CableClient()

            11 -> {
                val app = App.instance
                Analytics(app)
            }

            12 -> {
                val app = App.instance
                app.getSystemService("connectivity") as ConnectivityManager
            }

            16 -> {
                val app = App.instance
                LocationServices.getFusedLocationProviderClient(app)
            }

            18 -> {
                val app = App.instance
                app.getSystemService("input_method") as InputMethodManager
            }

            19 -> {
                val app = App.instance
                app.getSystemService("keyguard") as KeyguardManager
            }

            23 -> {
                // LocaleManager exists only from API 33
                if (Build.VERSION.SDK_INT >= 33) {
                    // Below API 33 this branch yields null, so users of kind 23 must handle a
                    // missing LocaleManager.
                    val app = App.instance
                    app.getSystemService("locale") as LocaleManager
                } else null
            }

            24 -> {
                val app = App.instance
                app.getSystemService("location") as LocationManager
            }

            20 -> PaymentMethodsStorage()

            22 -> UserLocalStorage("UserLocalStorage")

            26 -> LoginRouterImpl()

            27 -> MainRouter()

            28 -> MessageRepository()

            else -> {
                // Reached by kind 29 and by every kind without its own branch (1, 9, 10, 13, 14,
                // 15, 17, 21, 25), so all of them return the NotificationManager.
                val app = App.instance
                app.getSystemService("notification") as NotificationManager
            }
        }
    }

    companion object {
        /**
         * Only the kind decides what a field returns, not its name. For example, contextProvider
         * (11) builds an Analytics and trackerProvider (28) builds a MessageRepository.
         */
        @JvmField
        val configProvider = ServiceFactory(0)

        @JvmField
        val sessionProvider = ServiceFactory(1)

        @JvmField
        val networkProvider = ServiceFactory(2)

        @JvmField
        val appLogger = ServiceFactory(3)

        /**
         * Kind 4 returns getClient(null); the Analytics object comes from contextProvider instead.
         */
        @JvmField
        val analyticsProvider = ServiceFactory(4)

        @JvmField
        val appsFlyerProvider = ServiceFactory(5)

        @JvmField
        val audioManagerProvider = ServiceFactory(6)

        @JvmField
        val batteryManagerProvider = ServiceFactory(7)

        @JvmField
        val cacheProvider = ServiceFactory(8)

        @JvmField
        val dataStoreProvider = ServiceFactory(9)

        @JvmField
        val sourceProvider = ServiceFactory(10)

        @JvmField
        val contextProvider = ServiceFactory(11)

        @JvmField
        val connectivityManagerProvider = ServiceFactory(12)

        @JvmField
        val repositoryProvider = ServiceFactory(13)

        @JvmField
        val serviceProvider = ServiceFactory(14)

        @JvmField
        val managerProvider = ServiceFactory(15)

        @JvmField
        val fusedLocationClientProvider = ServiceFactory(16)

        @JvmField
        val factoryProvider = ServiceFactory(17)

        @JvmField
        val inputMethodManagerProvider = ServiceFactory(18)

        @JvmField
        val keyguardManagerProvider = ServiceFactory(19)

        @JvmField
        val preferencesProvider = ServiceFactory(20)

        @JvmField
        val settingsStorageProvider = ServiceFactory(21)

        @JvmField
        val userStorageProvider = ServiceFactory(22)

        @JvmField
        val localeManagerProvider = ServiceFactory(23)

        @JvmField
        val locationManagerProvider = ServiceFactory(24)

        @JvmField
        val mapperProvider = ServiceFactory(25)

        @JvmField
        val loginRouterProvider = ServiceFactory(26)

        /**
         * Kind 27 returns a new MainRouter.
         */
        @JvmField
        val validatorProvider = ServiceFactory(27)

        @JvmField
        val trackerProvider = ServiceFactory(28)

        @JvmField
        val notificationManagerProvider = ServiceFactory(29)
    }
}
