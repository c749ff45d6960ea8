package unnamed

/**
 * toString prints "Data"; paymentCardRemove may be null.
 */
data class PaymentCardRemoveData(
    val paymentCardRemove: PaymentCardRemove?,
) : DataHolder {
    override fun toString(): String = "Data(paymentCardRemove=$paymentCardRemove)"
}
