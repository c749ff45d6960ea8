/*
 * Wraps Collections.singleton to give an immutable one-element set; JvmStatic lets Java call it as
 * a static method.
 */
package unnamed

import java.util.Collections

object SetUtils {

    @JvmStatic
    fun <T> toSingletonSet(value: T): Set<T> {
        return Collections.singleton(value)
    }
}
