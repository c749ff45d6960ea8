/*
 * Bundles a user with an optional order and an optional error.
 */
package unnamed

data class PaymentMethodSet (
    val user: User2,
    val order: Order2?,
    val error: String?
)
