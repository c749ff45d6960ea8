/*
 * Exposes one index of an ArrayMap as a map entry that reads the map's arrays on every access and
 * writes setValue straight into them.
 */
package unnamed

internal class ArrayMapEntry(val map: ArrayMap, val index: Int) : MutableMap.MutableEntry<Any?, Any?> {

    override fun equals(other: Any?): Boolean {
        if (other is Map.Entry<*, *>) {
            return other.key == key && other.value == value
        }

        return false
    }

    override val key: Any?
        get() = map.keysArray[index]

    override val value: Any?
        get() = map.valuesArray!![index]

    override fun hashCode(): Int {
        val keyHash = key?.hashCode() ?: 0
        val valueHash = value?.hashCode() ?: 0
        // Combining the two hashes with XOR, using zero for null, follows the Map.Entry hashCode
        // rule, so equal entries hash alike.
        return keyHash xor valueHash
    }

    override fun setValue(newValue: Any?): Any? {
        map.checkMutable()
        // If the map has no values array yet, one the size of keysArray is created and stored in
        // the map before the write.
        val array = map.valuesArray ?: run {
            val size = map.keysArray.size
            if (size < 0) throw IllegalArgumentException("capacity must be non-negative.")
            arrayOfNulls<Any?>(size).also { map.valuesArray = it }
        }
        val oldValue = array[index]
        array[index] = newValue
        return oldValue
    }

    override fun toString() = "$key=$value"
}
