/*
 * Keeps distinct longs in a growable LongArray, where only the first size slots hold values.
 * values is lateinit and must be assigned before the first add.
 */
package unnamed

/** * Небольшой список с уникальными идентификаторами без "обёртки".
 * */
class LongList {
    var size: Int = 0
    lateinit var values: LongArray

    fun add(v: Long) {
        val count = size
        for (n in 0 until count) {
            if (values[n] == v) return
        }
        if (size >= values.size) {
            // The array doubles in size, but grows to size + 1 when it is empty: 0 becomes 1, and
            // 4 becomes 8.
            values = values.copyOf(maxOf(size + 1, values.size * 2))
        }
        values[size] = v
        size++
    }

    fun removeAt(position: Int) {
        val count = size
        if (position < count) {
            for (n in position until count - 1) {
                values[n] = values[n + 1]
            }
            size--
        }
    }
}
