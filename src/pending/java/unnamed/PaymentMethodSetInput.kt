/*
 * Wraps the nullable paymentMethodSet result as data, printed as Data(...).
 */
package unnamed

data class PaymentMethodSetInput(
    val paymentMethodSet: PaymentMethodSet?,
) : DataHolder {
    override fun toString(): String = "Data(paymentMethodSet=$paymentMethodSet)"
}
