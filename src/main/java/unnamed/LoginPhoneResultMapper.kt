package unnamed

import io.reactivex.Maybe

/**
 * Turns the login-phone answer into its payload: empty when the server sent none, an error when the
 * payload carries one, otherwise deviceCode and userCodeLength.
 */
class LoginPhoneResultMapper : (LoginPhoneInput) -> Maybe<LoginPhone> {
    override fun invoke(data: LoginPhoneInput): Maybe<LoginPhone> {
        val loginPhone = data.loginPhone ?: return Maybe.empty()
        val error = loginPhone.error
        return if (error != null) Maybe.error(IllegalStateException(error)) else Maybe.just(loginPhone)
    }

    companion object {
        @JvmField
        val INSTANCE = LoginPhoneResultMapper()
    }
}
