/*
 * Holds the hCaptcha WebView HTML provider, defaulting to the library's own.
 */
package unnamed

import com.stripe.hcaptcha.HCAPTCHA_WEBVIEW_HTML_PROVIDER
import java.io.Serializable

data class HCaptchaInternalConfig(
    val htmlProvider: () -> Any? = HCAPTCHA_WEBVIEW_HTML_PROVIDER
) : Serializable
