/*
 * Pairs a __typename string with an OrderFragment. toString prints it under the name Order.
 */
package unnamed

data class OrderRecord(
    val __typename: String,
    val orderFragment: OrderFragment
) {
    override fun toString(): String = "Order(__typename=$__typename, orderFragment=$orderFragment)"
}
