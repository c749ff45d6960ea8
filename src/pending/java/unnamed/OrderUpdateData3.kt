/*
 * Response data holding the nullable result of an order update, printed as Data(...).
 */
package unnamed

data class OrderUpdateData3(
    val orderUpdate: SingleErrorData?,
) : DataHolder {
    override fun toString(): String = "Data(orderUpdate=$orderUpdate)"
}
