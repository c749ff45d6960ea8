package unnamed

import androidx.collection.MutableScatterMap as MutableScatterMultiMap
/**
 * Wraps a MutableScatterMap and passes equals and hashCode straight to the map, so two wrappers
 * match exactly when their maps are equal; toString labels it MutableScatterMultiMap.
 */
class ScatterMultiMapWrapper(@JvmField val map: MutableScatterMultiMap<*, *>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScatterMultiMapWrapper) return false

        if (map != other.map) return false

        return true
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return "MutableScatterMultiMap(map=$map)"
    }
}
