/*
 * Value that pairs a captcha token with its Handler, where equality and hashing use both fields.
 */
package unnamed

import android.os.Handler

/**
 * The response class to hold the HCaptcha's token and the associated handler.
 */
class HCaptchaTokenResponse(val handler: Handler, val tokenResult: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HCaptchaTokenResponse) return false
        if (tokenResult != other.tokenResult) return false
        if (handler != other.handler) return false
        return true
    }

    /**
     * The token's hash times 31 plus the handler's hash, consistent with equals comparing both
     * fields.
     */
    override fun hashCode(): Int = tokenResult.hashCode() * 31 + handler.hashCode()

    override fun toString(): String = "HCaptchaTokenResponse(tokenResult=$tokenResult, handler=$handler)"
}
