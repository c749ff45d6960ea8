package unnamed

/**
 * Pairs a key with a name; equality and hashing use both fields.
 */
data class Extra(
    val key: String,
    val name: String
)
