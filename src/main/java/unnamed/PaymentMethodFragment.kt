/*
 * Immutable pair of an optional payment card and an optional billing unit.
 */
package unnamed

data class PaymentMethodFragment(
    val paymentCard: PaymentCardWrapper?,
    val billingUnit: BillingUnit3?
)
