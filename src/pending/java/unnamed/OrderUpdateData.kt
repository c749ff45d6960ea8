/*
 * Wraps an optional order update and prints it as Data(orderUpdate=...).
 */
package unnamed

data class OrderUpdateData(val orderUpdate: OrderUpdate?) : DataHolder {
    override fun toString(): String = "Data(orderUpdate=$orderUpdate)"
}
