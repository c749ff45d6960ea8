package unnamed

/** The support requests' API: the app's GraphQL client for the current API URL. */
class SupportRepositoryImpl : ContextHolder("SupportRepository") {
    fun apiClient() = getClient(null)
}
