/*
 * Holds one string key; the data class compares and hashes by it.
 */
package unnamed

data class OpaqueKey(
    @JvmField val key: String,
)
