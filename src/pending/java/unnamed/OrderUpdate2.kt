/*
 * Pairs a nullable order with a nullable error; toString labels it OrderUpdate.
 */
package unnamed

data class OrderUpdate2(
    val order: OrderData2?,
    val error: String?,
) {
    override fun toString(): String = "OrderUpdate(order=$order, error=$error)"
}
