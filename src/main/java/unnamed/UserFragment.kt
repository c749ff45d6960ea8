package unnamed

/**
 * The user's fields the user query reads (UserDataAdapter). paymentMethod is read as plain JSON
 * (maps) until the payment-method adapters are built; the user query does not select it yet.
 */
data class UserFragment(
    val id: String,
    val name: String?,
    val mobile: String?,
    val email: String?,
    val paymentMethod: Any?,
)
