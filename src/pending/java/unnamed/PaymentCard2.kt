/*
 * Pairs a __typename string with a PaymentCardInfo; data-class equality covers both fields.
 */
package unnamed

data class PaymentCard(
    val __typename: kotlin.String,
    val paymentCardFragment: PaymentCardInfo
)
