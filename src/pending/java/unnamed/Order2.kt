/*
 * Pairs a __typename string with an OrderFragment; data-class equality covers both fields.
 */
package unnamed

internal data class Order(
    val __typename: kotlin.String,
    val orderFragment: OrderFragment
)
