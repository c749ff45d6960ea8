/*
 * Holds the optional error text returned when an order is cancelled.
 */
package unnamed

data class OrderCancel(
    val error: String?,
)
