/*
 * Marks an OptionalValue that holds a value, and that value may itself be null.
 */
package unnamed

data class Present internal constructor(
    val value: Any?
) : OptionalValue()
