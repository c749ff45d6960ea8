/*
 * Holds the settings for an hCaptcha challenge as an immutable value that both
 * kotlinx.serialization and Java serialization can carry. Every field except the site key has a
 * default.
 */
package unnamed

import com.stripe.hcaptcha.config.HCaptchaOrientation
import com.stripe.hcaptcha.config.HCaptchaSize
import com.stripe.hcaptcha.config.HCaptchaTheme
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class HCaptchaConfig(val siteKey: String, val sentry: Boolean = true, val loading: Boolean = true, val hideDialog: Boolean = false, val rqdata: String? = null, val jsSrc: String = "https://js.hcaptcha.com/1/api.js", val endpoint: String? = null, val reportapi: String? = null, val assethost: String? = null, val imghost: String? = null, val locale: String = Locale.getDefault().language, val size: HCaptchaSize = HCaptchaSize.INVISIBLE, val orientation: HCaptchaOrientation = HCaptchaOrientation.PORTRAIT, val theme: HCaptchaTheme = HCaptchaTheme.LIGHT, val host: String? = null, val customTheme: String? = null, @Transient val retryPredicate: Function2<Int?, Throwable?, Boolean>? = null, val tokenExpiration: Duration = 120.toDuration(DurationUnit.SECONDS), val disableHardwareAcceleration: Boolean = true) : java.io.Serializable {
  companion object {
    // Copies the config with the given size and with loading turned off.
    @JvmStatic
    fun copyWithSize(config: HCaptchaConfig, size: HCaptchaSize): HCaptchaConfig {
      return config.copy(loading=false, size=size)
    }
  }
}
