/*
 * Holds a payment card's id with optional brand, suffix and validity text.
 */
package unnamed

data class PaymentCardInfo(
    val id: String,
    val brand: String?,
    val suffix: String?,
    val validity: String?,
) {
    override fun toString(): String =
        "PaymentCardFragment(id=$id, brand=$brand, suffix=$suffix, validity=$validity)"
}
