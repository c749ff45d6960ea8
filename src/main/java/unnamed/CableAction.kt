package unnamed

/** A GraphQL document (and its variables as JSON text) sent over the cable with the action "execute". */
data class CableAction(val query: String, val variables: String? = null)

/** Command under the name CableClient uses. */
typealias CableCommand = Command
