/*
 * Holds shorts in data, of which the first size count; toArray copies just that prefix.
 */
package unnamed

/**
 * Growable buffer of shorts.
 */
class ShortArrayBuilder2 : ArrayBuilderBase() {

    lateinit var data:  ShortArray
    var size: Int = 0

    override fun toArray(): ShortArray =
        data.copyOf(size)

    override fun ensureCapacity(neededCapacity: Int) {
        if (data.size < neededCapacity) {
            // Capacity 8: need 10 gives 16, need 20 gives 20.
            val newCap = if (neededCapacity < data.size * 2) data.size * 2 else neededCapacity
            data = data.copyOf(newCap)
        }
    }

    override fun count(): Int = size
}
