package unnamed

/** A subscription CableClient sends again on every connect: its document and variables. */
data class SubscriptionEntry(val query: String, val variables: String?)
