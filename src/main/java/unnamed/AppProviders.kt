/*
 * Hands out shared objects from one callable class: the integer mode picks whether invoke builds a
 * cookie jar, a disk cache or a user-agent string, or returns an AppModule value. The companion
 * keeps one instance per mode.
 */
package unnamed

import android.os.Build
import com.taxikey.passenger.App
import okhttp3.Cache

class AppProviders(@JvmField val mode: Int) : LambdaBase(0), () -> Any? {

  override fun invoke(): Any {
    when (mode) {
      0 -> return VisitorCookieJar()
      // The cache size works out to 10 × 1024 × 1024 = 10,485,760 bytes.
      1 -> return Cache(
          App.instance.cacheDir, 10 * 1024 * 1024.toLong())
      2 -> {
        val androidOSVersion = Build.VERSION.RELEASE
        val androidSDKVersion = Build.VERSION.SDK_INT
        val appPackageName = App.instance.packageName

        return "Acme Rider (Android $androidOSVersion; SDK $androidSDKVersion; $appPackageName" +
          "/23536)"
      }
      3 -> return AppModule.connectivityManager
      4 -> return AppModule.httpClient
      else -> return AppModule.createDefault()
    }
  }

  companion object {
    @JvmField
    val objectProvider = AppProviders(0)

    @JvmField
    val cacheProvider = AppProviders(1)

    @JvmField
    val userAgentProvider = AppProviders(2)

    @JvmField
    val connectivityProvider = AppProviders(3)

    @JvmField
    val httpClientProvider = AppProviders(4)

    /**
     * Mode 5 has no branch of its own, so it reaches the else case.
     */
    @JvmField
    val fallbackProvider = AppProviders(5)
  }
}
