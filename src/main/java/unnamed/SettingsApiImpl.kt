package unnamed

import com.apollographql.apollo3.ApolloClient

/** The app's GraphQL client. */
typealias GraphQlClient = ApolloClient

/** The settings API: the app's GraphQL client for the API URL the preferences hold at the time of the call. */
class SettingsApiImpl {
    val clientLazy: Lazy<ApolloClient>
        get() = lazyOf(getClient(null))
}
