/*
 * Tracks whether the app is in the foreground and starts or stops foreground-only work on resume
 * and pause. onResume sets the flag, logs an app-open event, and has the BatteryStateObserver
 * start device tracking: a broadcast receiver, a settings content observer, a snapshot of screen
 * configuration, and a debounced state stream. It then connects the CableClient when a user id is
 * stored, starts the OrderRepository and starts two repeating network timers. onPause undoes each
 * step. The observer's pushPending flag makes both sides run only once per cycle. settingsObserver
 * is kept here so that onPause can unregister the same instance that onResume registered.
 */
package unnamed

import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

public object AppLifecycleObserver : AppLifecycleCallbacks {
  public val LOG: TaggedLogger = TaggedLogger("LifecycleHelper")

  /**
   * Written only by onResume (true) and onPause (false).
   */
  public var foreground: Boolean = false

  /**
   * Non-null only while device tracking runs; onPause unregisters it and clears it.
   */
  private var settingsObserver: SettingsContentObserver? = null

  /** Whether the app is in front: foreground, under the name NotificationHelper reads. */
  public val isForeground: Boolean
    get() = foreground

  /**
   * Each lazy is built on first .value access and is cast where used, so a factory that returns
   * another type fails there with ClassCastException.
   */
  public val serverState = LazyFactory.lazy(LifecycleInitializers.createCableClient)

  public val deviceInfoState = LazyFactory.lazy(LifecycleInitializers.createStateObserver)

  public val deviceState = LazyFactory.lazy(LifecycleInitializers.createOrderRepository)

  /**
   * Only onPause and onResume do work; the other lifecycle callbacks are left empty.
   */
  override fun onCreate(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
  }

  override fun onPause(owner: LifecycleOwner) {
    TaggedLogger.debug(LOG, "onPause $owner")
    foreground = false
    // Inside this block, unqualified members such as batteryOkState, pushPending and logger belong
    // to the observer.
    with(deviceInfoState.value as BatteryStateObserver) {
      // A null starting value also counts as a change, so the first pause is logged.
      if (batteryOkState != false) {
        logBooleanChange("foreground", false)
      }
      batteryOkState = false
      // Teardown runs only if onResume started tracking, so a second onPause in a row does nothing
      // here.
      if (pushPending) {
        logger.info("stop")
        pushPending = false
        pendingDisposable?.dispose()
        AppLifecycleObserver.settingsObserver?.let {
          application.contentResolver.unregisterContentObserver(it)
        }
        AppLifecycleObserver.settingsObserver = null
        TaggedLogger.verbose(logger, "stopUpdates")
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; it is logged at level 3 instead of crashing the pause.
        try {
          application.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
          logger.backend().log(3, logger.tag, null, null, e)
        }
      }
    }
    (deviceState.value as OrderRepository).onStop()
    (serverState.value as CableClient).disconnect()
    TaggedLogger.debug(NetworkMonitor.logger, "stop")
    // The subscriptions are disposed but not nulled; onResume checks isDisposed to recreate them.
    NetworkMonitor.pingSubscription?.dispose()
    NetworkMonitor.retrySubscription?.dispose()
  }

  override fun onResume(owner: LifecycleOwner) {
    TaggedLogger.debug(LOG, "onResume $owner")
    foreground = true
    val bundle = Bundle()
    // The same literal is stored under APP_VERSION below, so both must change together.
    bundle.putInt("app_version", 23536)
    FirebaseHelper.logEvent("app_open", bundle)
    with(deviceInfoState.value as BatteryStateObserver) {
      if (batteryOkState != true) {
        logBooleanChange("foreground", true)
      }
      batteryOkState = true
      // Guards against registering the receiver and content observer twice across repeated
      // resumes.
      if (!pushPending) {
        logger.info("start")
        pushPending = true
        TaggedLogger.verbose(logger, "startUpdates")
        val filter = IntentFilter().apply {
          addAction(Intent.ACTION_BATTERY_LOW)
          addAction(Intent.ACTION_BATTERY_OKAY)
          addAction(Intent.ACTION_LOCALE_CHANGED)
          addAction(Intent.ACTION_POWER_CONNECTED)
          addAction(Intent.ACTION_POWER_DISCONNECTED)
          addAction(Intent.ACTION_SCREEN_OFF)
          addAction(Intent.ACTION_SCREEN_ON)
          addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
          // Actions behind SDK checks are added only on API levels where those constants exist.
          if (Build.VERSION.SDK_INT >= 29) {
            addAction(AudioManager.ACTION_SPEAKERPHONE_STATE_CHANGED)
          }
        }
        val observer = SettingsContentObserver(this, Handler(Looper.getMainLooper()), 2)
        // With notifyForDescendants set to true, a change to any entry under Settings.System
        // notifies the observer.
        application.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true,
            observer)
        AppLifecycleObserver.settingsObserver = observer
        if (Build.VERSION.SDK_INT >= 23) {
          filter.addAction(BatteryManager.ACTION_CHARGING)
          filter.addAction(BatteryManager.ACTION_DISCHARGING)
        }
        if (Build.VERSION.SDK_INT >= 24) {
          filter.addAction(ConnectivityManager.ACTION_RESTRICT_BACKGROUND_CHANGED)
        }
        filter.addAction(LocationManager.MODE_CHANGED_ACTION)
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        if (Build.VERSION.SDK_INT >= 23) {
          filter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        }
        filter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
        if (Build.VERSION.SDK_INT >= 29) {
          filter.addAction(TelephonyManager.ACTION_NETWORK_COUNTRY_CHANGED)
        }
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        filter.priority = 100
        // The observer itself is the receiver, which is why onPause unregisters `this`.
        application.registerReceiver(this, filter)
        // A fresh install reads 0, so it logs "upgraded from 0 to 23536" once and then stores the
        // new value.
        val prevVersion: Int = UserPreferences.getPrefs().getInt("APP_VERSION", 0)
        if (23536 != prevVersion) {
          TaggedLogger.warn(logger, "App upgraded from $prevVersion to 23536")
          UserPreferences.getPrefs().edit().putInt("APP_VERSION", 23536).apply()
        }
        // The battery-named fields hold screen values here, in this order: width px, height px,
        // width dp, height dp, dpi, font scale and night mode. Each one is logged only when it
        // differs from the stored value.
        with(application.resources.configuration) {
          val metrics = application.resources.displayMetrics
          if (batteryLevelStatus != metrics.widthPixels) {
            logIntegerChange("screen width px", metrics.widthPixels)
          }
          batteryLevelStatus = metrics.widthPixels
          if (batteryHealth != metrics.heightPixels) {
            logIntegerChange("screen height px", metrics.heightPixels)
          }
          batteryHealth = metrics.heightPixels
          if (batteryPlugged != screenWidthDp) {
            logIntegerChange("screen width dp", screenWidthDp)
          }
          batteryPlugged = screenWidthDp
          if (batteryScale != screenHeightDp) {
            logIntegerChange("screen height dp", screenHeightDp)
          }
          batteryScale = screenHeightDp
          if (batteryTemperature != metrics.densityDpi) {
            logIntegerChange("screen dpi", metrics.densityDpi)
          }
          batteryTemperature = metrics.densityDpi
          val newScale: Double = fontScale.toDouble()
          if (batteryVoltage != newScale) {
            TaggedLogger.debug(logger, "configuration update, font scale:$newScale")
            TaggedLogger.verbose(FirebaseHelper.logger, "setValue font scale=$newScale")
            // A failure in the Crashlytics key update is logged so that it cannot abort the
            // resume.
            try {
              FirebaseHelper.crashlytics2.setCustomKey("font scale", newScale)
            } catch (e: Exception) {
              FirebaseHelper.logger.error(e)
            }
          }
          batteryVoltage = newScale
          // An undefined night mode maps to null. A move from true to undefined is therefore still
          // logged as a change.
          val charging = when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            else -> null
          }
          if (batteryCharging != charging) {
            logBooleanChange("ui night mode", charging)
          }
          batteryCharging = charging
          // Any type value not listed falls back to "unknown".
          val uiModeString = when (uiMode and Configuration.UI_MODE_TYPE_MASK) {
            Configuration.UI_MODE_TYPE_NORMAL -> "normal"
            Configuration.UI_MODE_TYPE_DESK -> "desk"
            Configuration.UI_MODE_TYPE_CAR -> "car"
            Configuration.UI_MODE_TYPE_TELEVISION -> "television"
            Configuration.UI_MODE_TYPE_APPLIANCE -> "appliance"
            Configuration.UI_MODE_TYPE_WATCH -> "watch"
            Configuration.UI_MODE_TYPE_VR_HEADSET -> "vr-headset"
            Configuration.UI_MODE_TYPE_UNDEFINED -> "undefined"
            else -> "unknown"
          }
          if (uiModeType != uiModeString) {
            logStringChange("ui mode type", uiModeString)
          }
          uiModeType = uiModeString
        }
        updateAudioState()
        if (Build.VERSION.SDK_INT >= 23) {
          // This local shadows the observer's field; this.charging is the stored one.
          val charging: Boolean = (batteryManager.value as BatteryManager).isCharging
          if (this.charging != charging) {
            logBooleanChange("charging", charging)
          }
          this.charging = charging
        }
        if (Build.VERSION.SDK_INT >= 24) {
          updateBackgroundDataState(
              (connectivityManager.value as ConnectivityManager).restrictBackgroundStatus)
        }
        updateLocationState()
        updatePowerState()
        updateTelephonyState()
        // Only the latest value reaches DeviceStateConsumer, after 10 seconds with no new
        // emission, so a burst of broadcasts yields a single call. The disposable is kept for
        // onPause.
        val debounced = stateSubject.debounce(10, TimeUnit.SECONDS)
        pendingDisposable = SharedExtensions.subscribeBy(SharedExtensions.applySchedulers(debounced),
            onNext = DeviceStateConsumer(this, 1))
      }
    }
    // connect runs only when a user id is stored, while disconnect in onPause always runs.
    if (UserPreferences.getPrefs().contains("USER_ID")) {
      (serverState.value as CableClient).connect()
    }
    (deviceState.value as OrderRepository).onStart()
    TaggedLogger.debug(NetworkMonitor.logger, "start")
    // A timer is created only if none is active, so repeated resumes do not stack timers.
    if (NetworkMonitor.pingSubscription == null || NetworkMonitor.pingSubscription!!.isDisposed) {
      // The timer fires once after 10 s and repeat resubscribes it, so pingTask runs about every
      // 10 s on the io scheduler. The retry timer below runs every 5 minutes.
      val timer = Observable.timer(10, TimeUnit.SECONDS).repeat().observeOn(Schedulers.io())
      NetworkMonitor.pingSubscription = SharedExtensions.subscribeBy(timer,
          onNext = NetworkMonitorTasks.pingTask)
    }
    if (NetworkMonitor.retrySubscription == null || NetworkMonitor.retrySubscription!!.isDisposed) {
      val timer = Observable.timer(5, TimeUnit.MINUTES).repeat().observeOn(Schedulers.io())
      NetworkMonitor.retrySubscription = SharedExtensions.subscribeBy(timer,
          onNext = NetworkMonitorTasks.retryTask)
    }
  }

  override fun onStart(owner: LifecycleOwner) {
  }

  override fun onStop(owner: LifecycleOwner) {
  }
}
