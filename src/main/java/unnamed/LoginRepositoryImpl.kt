package unnamed

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient

/** Sends the login code; the login chain (SwitchLambda kind 21) keeps the token it answers with. */
class LoginRepositoryImpl {
    val logger = TaggedLogger("LoginRepository")

    /** The login API: the app's Apollo client for the API URL in the preferences. */
    fun api(): ApolloClient = getClient(null)
}

/** Sends the LoginCode mutation. */
fun ApolloClient.submitCode(request: LoginCodeRequest): ApolloCall<LoginCodeData> = mutation(request)
