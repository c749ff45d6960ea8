package unnamed

import com.google.i18n.phonenumbers.PhoneNumberUtil

import okhttp3.OkHttpClient

/** The app's shared, lazily built services (only those its callers read so far). */
object AppHolder {
    /** The one OkHttpClient of the app (HttpClientFactory's), shared by Apollo's HTTP and WebSocket engines. */
    @JvmField
    val okHttpClient: Lazy<OkHttpClient> = lazy { AppProviders.httpClientProvider() as OkHttpClient }

    /** libphonenumber's utility, loaded on first use. */
    @JvmField
    val phoneNumberUtil: Lazy<PhoneNumberUtil> = lazy { PhoneNumberUtil.getInstance() }

    /** AppsFlyer's SDK (ServiceFactory kind 5). */
    @JvmField
    val appsFlyerLib: Lazy<Any?> = lazy(ServiceFactory.appsFlyerProvider)

    /** The system's notification manager (ServiceFactory kind 29). */
    @JvmField
    val notificationProvider: Lazy<Any?> = lazy(ServiceFactory.notificationManagerProvider)

    /** The settings repository (the main presenter's). */
    @JvmField
    val settingsProvider: Lazy<Any?> = lazy(MainProviders.SETTINGS)

    /** The settings store. */
    @JvmField
    val configProvider: Lazy<Any?> = lazy(SettingsComponents.STORE)
}
