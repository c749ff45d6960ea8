package unnamed

import com.apollographql.apollo3.ApolloClient

/** The app's GraphQL client. */
typealias GraphQlClient = ApolloClient

/** The settings API: the app's GraphQL client for the API URL in the preferences. */
class SettingsApiImpl {
    val clientLazy = lazy { getClient(null) }
}
