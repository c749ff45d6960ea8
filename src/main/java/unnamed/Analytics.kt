/*
 * Keeps a snapshot of device state (audio, location, power, telephony, battery, screen and locale)
 * in nullable fields and reports what changes. The update methods and onReceive re-read a value
 * and compare it with the stored one. They pass only differences to the log helpers, which forward
 * them to the logger and crash reporter, and then store the new value. pushRuntimeAttributes
 * copies whatever the snapshot holds at that moment into one GraphQL mutation, along with build
 * details and stored tokens, and sends it through the push client's API. The update methods must
 * run before a push, or their fields go out as null.
 */
package unnamed

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager
import com.taxikey.passenger.App
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

/**
 * Serves both as a broadcast receiver, routing system intents to the refresh logic, and as the
 * ConfigurationService implementation.
 */
class Analytics(application: App) : BroadcastReceiver(), ConfigurationService {
    /**
     * Kept only as an Application, which covers the one use of it here: updatePowerState reads its
     * packageName.
     */
    val application: Application = application

    val logger = TaggedLogger("ConfigurationService")

    /**
     * Each service is resolved from its provider only on first access to value, so a manager
     * behind an API-level guard that never passes is never fetched.
     */
    val pushClient = lazy(Providers.pushClient)
    val audioManager = lazy(Providers.audioManager)
    val batteryManager = lazy(Providers.batteryManager)
    val connectivityManager = lazy(Providers.connectivityManager)
    val locationManager = lazy(Providers.locationManager)
    val powerManager = lazy(Providers.powerManager)
    val telephonyManager = lazy(Providers.telephonyManager)

    var pendingDisposable: Disposable? = null

    var pushPending = false

    /**
     * Snapshot fields start as null, meaning not read yet; since every refresh compares before
     * storing, the first non-null reading always differs and is logged once.
     */
    var appVersion: String? = null
    var uiModeType: String? = null
    var backgroundDataEnabled: Boolean? = null
    var batteryCharging: Boolean? = null
    var batteryHealth: Int? = null
    var batteryLevelStatus: Int? = null
    var batteryOk: Boolean? = null
    var batteryOkState: Boolean? = null
    var batteryPlugged: Int? = null
    var batteryScale: Int? = null
    var batteryTemperature: Int? = null
    var batteryVoltage: Double? = null
    var networkCountry: String? = null
    var networkOperator: String? = null
    var notificationVolume: Int? = null
    var powerConnected: Boolean? = null
    var screenOn: Boolean? = null
    var simCountry: String? = null
    var simOperator: String? = null
    var speakerphoneOn: Boolean? = null
    var localeName: String? = null

    /**
     * Filled only by the update methods; fields behind an API-level guard stay null on older
     * devices.
     */
    var backgroundLocationEnabled: Boolean? = null
    var charging: Boolean? = null
    var deviceIdleMode: Boolean? = null
    var ignoringBatteryOptimizations: Boolean? = null
    var interactive: Boolean? = null
    var locationEnabled: Boolean? = null
    var locationProviders: String? = null
    var powerSaveMode: Boolean? = null
    var ringerMode: String? = null
    var voiceCapable: Boolean? = null
    var wakeLockSupported: Boolean? = null

    /**
     * Each getter casts its lazily resolved service to the manager type, and the first access
     * triggers that service's lookup.
     */
    private val audioManagerValue get() = audioManager.value as AudioManager
    private val batteryManagerValue get() = batteryManager.value as BatteryManager
    private val connectivityManagerValue get() = connectivityManager.value as ConnectivityManager
    private val locationManagerValue get() = locationManager.value as LocationManager
    val powerManagerValue get() = powerManager.value as PowerManager
    private val telephonyManagerValue get() = telephonyManager.value as TelephonyManager

    /**
     * Starts out holding INITIAL_STATE (0); as a BehaviorSubject it hands the latest value to each
     * new subscriber.
     */
    val stateSubject: BehaviorSubject<Any> = BehaviorSubject.createDefault(INITIAL_STATE)

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Refreshes notification volume, ringer mode and speakerphone state, each with the same
     * compare, log, then store steps.
     */
    fun updateAudioState() {
        audioManagerValue.run {
            val volume = getStreamVolume(AudioManager.STREAM_NOTIFICATION)
            if (notificationVolume != volume) {
                logIntegerChange("notification volume", volume)
            }
            notificationVolume = volume

            // ringerMode here is the AudioManager's, the stored value is qualified below
            val mode = when (ringerMode) {
                AudioManager.RINGER_MODE_NORMAL -> "normal"
                AudioManager.RINGER_MODE_SILENT -> "silent"
                AudioManager.RINGER_MODE_VIBRATE -> "vibrate"
                else -> null
            }
            // Compares the mapped name against the stored one, for example "vibrate" for
            // RINGER_MODE_VIBRATE; any unrecognised mode maps to null, so it is reported and
            // stored as null.
            if (this@Analytics.ringerMode != mode) {
                logStringChange("ringer", mode)
            }
            this@Analytics.ringerMode = mode

            isSpeakerphoneOn.let {
                if (speakerphoneOn != it) {
                    logBooleanChange("speakerphone on", it)
                }
                speakerphoneOn = it
            }
        }
    }

    /**
     * Besides the provider list and the overall location switch, this also refreshes background
     * data and charging, so one location broadcast updates all three groups.
     */
    fun updateLocationState() {
        locationManagerValue.apply {
            // Null names are dropped and the list is sorted before joining, so a reorder alone is
            // not reported: [network, gps] and [gps, network] both give "gps,network".
            val newLocationProviders = allProviders.filterNotNull().sorted().joinToString(",")
            if (locationProviders != newLocationProviders) {
                logStringChange("location providers", newLocationProviders)
            }
            locationProviders = newLocationProviders
            // Below API 28 there is no isLocationEnabled, so location counts as enabled whenever
            // the GPS or the network provider is switched on.
            val newLocationEnabled = if (Build.VERSION.SDK_INT >= 28) {
                isLocationEnabled
            } else {
                isProviderEnabled(LocationManager.GPS_PROVIDER) || isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }
            if (newLocationEnabled != locationEnabled) {
                logBooleanChange("location enabled", newLocationEnabled)
            }
            locationEnabled = newLocationEnabled
        }
        // restrictBackgroundStatus exists only from API 24; below that backgroundDataEnabled keeps
        // its last value, which is null if it was never set.
        if (Build.VERSION.SDK_INT >= 24) {
            updateBackgroundDataState(connectivityManagerValue.restrictBackgroundStatus)
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // BatteryManager.isCharging needs API 23; onReceive repeats the same read for charging
            // broadcasts.
            batteryManagerValue.run {
                isCharging.let {
                    if (it != charging) {
                        logBooleanChange("charging", it)
                    }
                    charging = it
                }
            }
        }
    }

    /**
     * Idle mode and the battery-optimization exemption need API 23, and the location power-save
     * mode needs API 28. Interactive, power save and wake-lock support are read on every call.
     */
    fun updatePowerState() {
        if (Build.VERSION.SDK_INT >= 23) {
            powerManagerValue.isDeviceIdleMode.let {
                if (it != deviceIdleMode) {
                    logBooleanChange("device idle", it)
                }
                deviceIdleMode = it
            }
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // Asks whether this app's own package is exempt from battery optimizations.
            powerManagerValue.isIgnoringBatteryOptimizations(application.packageName).let {
                if (it != ignoringBatteryOptimizations) {
                    logBooleanChange("ignoring battery optimizations", it)
                }
                ignoringBatteryOptimizations = it
            }
        }
        powerManagerValue.isInteractive.let {
            if (it != interactive) {
                logBooleanChange("interactive", it)
            }
            interactive = it
        }
        if (Build.VERSION.SDK_INT >= 28) {
            // Modes that cut location with the screen off, or limit it to the foreground, count as
            // no background location. No change and throttling count as enabled, and any other
            // value gives null; for example, LOCATION_MODE_FOREGROUND_ONLY stores false.
            when (powerManagerValue.locationPowerSaveMode) {
                PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> false
                PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> false
                PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> false
                PowerManager.LOCATION_MODE_NO_CHANGE -> true
                PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> true
                else -> null
            }.let {
                if (it != backgroundLocationEnabled) {
                    logBooleanChange("background location enabled", it)
                }
                backgroundLocationEnabled = it
            }
        }
        powerManagerValue.isPowerSaveMode.let {
            if (it != powerSaveMode) {
                logBooleanChange("power save mode", it)
            }
            powerSaveMode = it
        }
        // Records whether the device supports partial wake locks.
        powerManagerValue.isWakeLockLevelSupported(PowerManager.PARTIAL_WAKE_LOCK).let {
            if (it != wakeLockSupported) {
                logBooleanChange("wake lock supported", it)
            }
            wakeLockSupported = it
        }
    }

    /**
     * Refreshes country and operator name for both the network and the SIM, plus voice capability
     * from API 22.
     */
    fun updateTelephonyState() {
        telephonyManagerValue.run {
            networkCountryIso.let {
                if (it != networkCountry) {
                    logStringChange("network country", it)
                }
                networkCountry = it
            }
            networkOperatorName.let {
                // The label is needed because TelephonyManager has its own networkOperator
                // property, which the bare name would resolve to inside run; the same holds for
                // simOperator below.
                if (it != this@Analytics.networkOperator) {
                    logStringChange("network operator", it)
                }
                this@Analytics.networkOperator = it
            }
            simCountryIso.let {
                if (it != simCountry) {
                    logStringChange("sim country", it)
                }
                simCountry = it
            }
            simOperatorName.let {
                if (it != this@Analytics.simOperator) {
                    logStringChange("sim operator", it)
                }
                this@Analytics.simOperator = it
            }
            if (Build.VERSION.SDK_INT >= 22) {
                isVoiceCapable.let {
                    if (it != voiceCapable) {
                        logBooleanChange("voice capable", it)
                    }
                    voiceCapable = it
                }
            }
        }
    }

    /**
     * Builds the input from the current snapshot without refreshing it first, so any field not yet
     * read passes null into optionalOf.
     */
    fun pushRuntimeAttributes() {
        logger.debug("pushRuntimeNow")
        // Arguments go in by position, so this order must match the input type's parameters
        // exactly. The two tokens are read from preferences at push time and are null when not
        // stored.
        val runtimeAttributes = RuntimeAttributesInput(
            GraphQlUtils.optionalOf(23536),
            GraphQlUtils.optionalOf(backgroundDataEnabled),
            GraphQlUtils.optionalOf(backgroundLocationEnabled),
            GraphQlUtils.optionalOf(batteryOk),
            GraphQlUtils.optionalOf("com.ridehail.passenger.app"),
            GraphQlUtils.optionalOf(charging),
            GraphQlUtils.optionalOf(Build.BRAND),
            GraphQlUtils.optionalOf(deviceIdleMode),
            GraphQlUtils.optionalOf(Build.MANUFACTURER),
            GraphQlUtils.optionalOf(Build.MODEL),
            GraphQlUtils.optionalOf(batteryTemperature),
            GraphQlUtils.optionalOf(AppPreferences.preferences().getString("FIREBASE_TOKEN", null)),
            GraphQlUtils.optionalOf(batteryVoltage),
            GraphQlUtils.optionalOf(batteryOkState),
            GraphQlUtils.optionalOf(batteryPlugged),
            GraphQlUtils.optionalOf(batteryLevelStatus),
            GraphQlUtils.optionalOf(ignoringBatteryOptimizations),
            GraphQlUtils.optionalOf(interactive),
            GraphQlUtils.optionalOf(Locale.getDefault().language),
            GraphQlUtils.optionalOf(locationEnabled),
            GraphQlUtils.optionalOf(locationProviders),
            GraphQlUtils.optionalOf(networkCountry),
            GraphQlUtils.optionalOf(networkOperator),
            GraphQlUtils.optionalOf(notificationVolume),
            GraphQlUtils.optionalOf("Android"),
            GraphQlUtils.optionalOf(Build.VERSION.RELEASE),
            GraphQlUtils.optionalOf(powerConnected),
            GraphQlUtils.optionalOf(powerSaveMode),
            GraphQlUtils.optionalOf(AppPreferences.preferences().getString("PUSHY_TOKEN", null)),
            GraphQlUtils.optionalOf(ringerMode),
            GraphQlUtils.optionalOf(appVersion),
            GraphQlUtils.optionalOf(screenOn),
            GraphQlUtils.optionalOf(Build.VERSION.SDK_INT),
            GraphQlUtils.optionalOf(simCountry),
            GraphQlUtils.optionalOf(simOperator),
            GraphQlUtils.optionalOf(speakerphoneOn),
            GraphQlUtils.optionalOf(uiModeType),
            GraphQlUtils.optionalOf(batteryCharging),
            GraphQlUtils.optionalOf(voiceCapable),
            GraphQlUtils.optionalOf(wakeLockSupported),
            GraphQlUtils.optionalOf(batteryScale),
            GraphQlUtils.optionalOf(batteryHealth)
        )
        // Casts down to the concrete client and API to reach their graphQlClient and logger.
        val client = pushClient.value as DefaultPushClient
        val api = client.api.value as DefaultPushApi
        val apiLogger = api.logger as TaggedLogger
        // Logs the input through the API logger's sink with that logger's tag before the request
        // is sent.
        apiLogger.sink().log(2, apiLogger.tag, LogMessageLambda(runtimeAttributes, 16))
        val mutation = PushRuntimeMutation(runtimeAttributes)
        // singleOrError makes the request fail if the converted observable completes without a
        // value or emits more than one.
        val observable = GraphQlUtils.toRx(api.graphQlClient().mutate(mutation)).toObservable()
        // Taken before subscription and handed, with the "runtime" label, to the result mapper.
        val startTime = nowMillis()
        val completable = observable.singleOrError()
            .flatMap(RxFunctionAdapter(TimedResultMapper(3, "runtime", startTime)))
            .flatMapCompletable(CompletableMapper(PushResultLambdas.runtime, 5))
        // Schedulers are applied before subscribing, and completion is delivered to
        // AnalyticsCallback bound to this instance.
        RxUtils.subscribeSafely(RxUtils.applySchedulers(completable), onComplete = AnalyticsCallback(this, 0))
    }

    /**
     * Boolean and string changes go to the crash reporter's setValue, while integers take the
     * separate path in logIntegerChange.
     */
    fun logBooleanChange(name: String, value: Boolean?) {
        logger.debug("configuration update, $name:$value")
        CrashReporter.setValue(name, value)
    }

    fun logIntegerChange(name: String, value: Int?) {
        logger.debug("configuration update, $name:$value")
        CrashReporter.logger.info("setValue $name=$value")
        try {
            // A null value is written as 0. Any exception is caught and logged, so a reporting
            // failure does not escape into the refresh that called it.
            CrashReporter.crashlytics2.setCustomKey(name, value ?: 0)
        } catch (e: Exception) {
            CrashReporter.logger.error(e)
        }
    }

    fun logStringChange(name: String, value: String?) {
        logger.debug("configuration update, $name:$value")
        CrashReporter.setValue(name, value)
    }

    /**
     * Maps a restrict-background status to whether background data is allowed. Only
     * RESTRICT_BACKGROUND_STATUS_ENABLED, meaning the restriction is on, gives false; whitelisted
     * or disabled give true, and null or any other value gives null.
     */
    fun updateBackgroundDataState(value: Int?) {
        when (value) {
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> true
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> false
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> true
            else -> null
        }.let {
            if (it != backgroundDataEnabled) {
                logBooleanChange("background data enabled", it)
            }
            backgroundDataEnabled = it
        }
    }

    /**
     * Battery-level, power-cable and screen actions set their field straight from the action.
     * Location, audio, telephony, power-mode, background-data and charging actions re-read the
     * system service instead.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent and an intent with no action both land in the null branch.
        when (intent?.action) {
            null -> {
                logger.debug("onReceive: null intent")
            }
            Intent.ACTION_BATTERY_LOW -> {
                false.let {
                    if (it != batteryOk) {
                        logBooleanChange("battery ok", it)
                    }
                    batteryOk = it
                }
            }
            Intent.ACTION_BATTERY_OKAY -> {
                true.let {
                    if (it != batteryOk) {
                        logBooleanChange("battery ok", it)
                    }
                    batteryOk = it
                }
            }
            // Stores the default locale's display name, while a push sends the default locale's
            // language code instead.
            Intent.ACTION_LOCALE_CHANGED -> {
                Locale.getDefault().displayName.let {
                    if (it != localeName) {
                        logStringChange("locale", it)
                    }
                    localeName = it
                }
            }
            Intent.ACTION_POWER_CONNECTED -> {
                true.let {
                    if (it != powerConnected) {
                        logBooleanChange("power connected", it)
                    }
                    powerConnected = it
                }
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                false.let {
                    if (it != powerConnected) {
                        logBooleanChange("power connected", it)
                    }
                    powerConnected = it
                }
            }
            Intent.ACTION_SCREEN_OFF -> {
                false.let {
                    if (it != screenOn) {
                        logBooleanChange("screen on", it)
                    }
                    screenOn = it
                }
            }
            Intent.ACTION_SCREEN_ON -> {
                true.let {
                    if (it != screenOn) {
                        logBooleanChange("screen on", it)
                    }
                    screenOn = it
                }
            }
            LocationManager.MODE_CHANGED_ACTION -> {
                updateLocationState()
            }
            LocationManager.PROVIDERS_CHANGED_ACTION -> {
                updateLocationState()
            }
            AudioManager.ACTION_SPEAKERPHONE_STATE_CHANGED -> {
                updateAudioState()
            }
            AudioManager.RINGER_MODE_CHANGED_ACTION -> {
                updateAudioState()
            }
            TelephonyManager.ACTION_NETWORK_COUNTRY_CHANGED -> {
                updateTelephonyState()
            }
            TelephonyManager.ACTION_PHONE_STATE_CHANGED -> {
                updateTelephonyState()
            }
            PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED -> {
                updatePowerState()
            }
            PowerManager.ACTION_POWER_SAVE_MODE_CHANGED -> {
                updatePowerState()
            }
            ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED -> {
                if (Build.VERSION.SDK_INT >= 24) {
                    updateBackgroundDataState(connectivityManagerValue.restrictBackgroundStatus)
                }
            }
            // Both actions re-read isCharging rather than trusting which action arrived.
            BatteryManager.ACTION_CHARGING, BatteryManager.ACTION_DISCHARGING -> {
                if (Build.VERSION.SDK_INT >= 23) {
                    batteryManagerValue.run {
                        isCharging.let {
                            if (it != charging) {
                                logBooleanChange("charging", it)
                            }
                            charging = it
                        }
                    }
                }
            }
            else -> {
                // Unhandled actions are only logged with their data string and extras; nothing is
                // stored.
                intent?.dataString.let { data ->
                    intent?.extras.let { extras ->
                        logger.debug("onReceive: unknown $intent, $data $extras")
                    }
                }
            }
        }
    }
}
