package unnamed

import io.reactivex.Maybe

/**
 * Turns the login-phone answer into its payload: deviceCode and userCodeLength, or empty when the
 * server sent none or refused the number (the screen then shows that the number cannot log in).
 */
class LoginPhoneResultMapper : (LoginPhoneInput) -> Maybe<LoginPhone> {
    override fun invoke(data: LoginPhoneInput): Maybe<LoginPhone> {
        val loginPhone = data.loginPhone ?: return Maybe.empty()
        val error = loginPhone.error
        return if (error != null) Maybe.empty() else Maybe.just(loginPhone)
    }

    companion object {
        @JvmField
        val INSTANCE = LoginPhoneResultMapper()
    }
}
