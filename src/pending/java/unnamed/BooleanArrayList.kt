/*
 * A growable boolean buffer: ensureCapacity doubles the array, or grows it to minCapacity if that
 * is larger, and toArray copies only the first size values.
 */
package unnamed

class BooleanArrayList: PrimitiveArrayBuffer() {
    lateinit var elements: BooleanArray
    override var size = 0
    override fun toArray(): Any = elements.copyOf(size)
    override fun ensureCapacity(minCapacity: Int) {
        if (elements.size < minCapacity) {
            val newSize = elements.size * 2
            elements = elements.copyOf(if (minCapacity < newSize) newSize else minCapacity)
        }
    }
}
