/*
 * Holds an optional ride order together with an optional error message.
 */
package unnamed

data class OrderDraft(
    val order: RideResponseItem?,
    val error: String?
)
