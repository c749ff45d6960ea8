/*
 * Result of paying an order: nullable order data and a nullable error message.
 */
package unnamed

data class OrderPay(
    val order: OrderData3?,
    val error: String?
)
