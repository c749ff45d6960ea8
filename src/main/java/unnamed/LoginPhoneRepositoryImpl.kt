package unnamed

import com.apollographql.apollo3.ApolloClient

/** Sends the login-phone mutation through the app's Apollo client. */
class LoginPhoneRepositoryImpl {
    val logger = TaggedLogger("LoginPhoneRepository")

    /** The app's Apollo client for the API URL in the preferences. */
    fun client(): ApolloClient = getClient(null)
}
