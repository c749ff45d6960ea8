/*
 * Immutable value that pairs a key string with a name string.
 */
package unnamed

data class ExtraFragment(
    val key: String,
    val name: String
)
