package unnamed

import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Collects initializer entries keyed by InitializerKey, rejecting duplicate keys. build returns
 * them as an InitializerList in the backing map's value order, so the chosen map type decides that
 * order.
 */
class CharArrayPool {
    @JvmField
    val map: MutableMap<Any?, Any?>

    /**
     * Takes an unmodifiable snapshot of another pool, so later changes to that pool do not show
     * here, and adding a new key here throws.
     */
    constructor(t: CharArrayPool) {
        map = Collections.unmodifiableMap(HashMap<Any?, Any?>(t.map))
    }

    // The kind selects the backing map implementation
    constructor(kind: Int) {
        // Kinds 2 and 4 give a HashMap with no fixed order, 5 a ConcurrentHashMap, and any other
        // value a LinkedHashMap, which keeps insertion order for build.
        map = when (kind) {
            2 -> HashMap<Any?, Any?>()
            4 -> HashMap<Any?, Any?>()
            5 -> ConcurrentHashMap<Any?, Any?>(16)
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    constructor(valueMap: MutableMap<Any?, Any?>) {
        map = valueMap
    }

    /**
     * A key already present fails the require check with IllegalArgumentException and leaves the
     * existing entry in place.
     */
    fun addInitializer(clazz: InitializerKey, initializer: Function1<*, *>) {
        require(clazz !in map) { "A `initializer` with the same `clazz` has already been added: ${clazz.canonicalName()}." }
        val entry = InitializerEntry(clazz, initializer)
        map[clazz] = entry
    }

    fun build(): InitializerList {
        @Suppress("UNCHECKED_CAST")
        val collection = map.values as Collection<InitializerEntry>
        return InitializerList(*collection.toTypedArray())
    }
}
