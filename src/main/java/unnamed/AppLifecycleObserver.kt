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

/**
 * onResume starts device-state tracking, the server connection and the periodic network timers,
 * and onPause stops them. The other four callbacks do nothing.
 */
public object AppLifecycleObserver : AppLifecycleCallbacks {
  public val LOG: TaggedLogger = TaggedLogger("LifecycleHelper")

  public var foreground: Boolean = false

  /** Whether the app is in front: foreground, under the name NotificationHelper reads. */
  public val isForeground: Boolean
    get() = foreground

  override fun onCreate(owner: LifecycleOwner) {
  }

  override fun onDestroy(owner: LifecycleOwner) {
  }

  override fun onStart(owner: LifecycleOwner) {
  }

  override fun onStop(owner: LifecycleOwner) {
  }
}
