/*
 * Holds a nullable OrderPay; toString prints it as Data(orderPay=…).
 */
package unnamed

data class OrderPayData(
    val orderPay: OrderPay?
) : OperationData {

  override fun toString(): String = "Data(orderPay=$orderPay)"
}
