package unnamed

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import io.reactivex.Single

/** Sends the login code and keeps the token the server answers with. */
class LoginRepositoryImpl {
    val logger = TaggedLogger("LoginRepository")

    /** The login API: the app's Apollo client for the API URL in the preferences. */
    fun api(): ApolloClient = getClient(null)

    /**
     * What the login-code chain does with the answer (SwitchLambda kind 21): a payload error fails,
     * a token is stored as the preference TOKEN; emits true.
     */
    fun saveLogin(data: LoginCodeData): Single<Boolean> {
        val error = data.loginCode?.error
        if (error != null) return Single.error(IllegalStateException(error))
        data.loginCode?.token?.let(AppPreferences::setApiToken)
        return Single.just(true)
    }
}

/** Sends the LoginCode mutation. */
fun ApolloClient.submitCode(request: LoginCodeRequest): ApolloCall<LoginCodeData> = mutation(request)
