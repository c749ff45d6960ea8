/*
 * Pairs an optional order with optional error text. Either field may be null.
 */
package unnamed

data class OrderUpdate(
    val order: Order?,
    val error: String?
)
