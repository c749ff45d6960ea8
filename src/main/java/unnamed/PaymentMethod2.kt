/*
 * Wraps a payment method fragment with its type name; toString labels it PaymentMethod.
 */
package unnamed

data class PaymentMethod2(val __typename: String, val paymentMethodFragment: PaymentMethodFragment) {
    override fun toString(): String =
        "PaymentMethod(__typename=$__typename, paymentMethodFragment=$paymentMethodFragment)"
}
