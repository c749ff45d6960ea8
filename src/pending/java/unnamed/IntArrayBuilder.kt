/*
 * Collects ints in a backing array that at least doubles when it grows; build returns a copy cut
 * to size.
 */
package unnamed

/**
 * A growable array of ints.
 */
class IntArrayBuilder : GrowableArrayBuilder() {
    lateinit var values: IntArray
    var size: Int = 0

    override fun build(): Any = values.copyOf(size)

    override fun ensureCapacity(requiredCapacity: Int) {
        if (values.size < requiredCapacity) {

            val currentCapacity = values.size

            // Capacity 4 needing 5 grows to 8; needing 20 grows to exactly 20.
            val newCapacity = currentCapacity * 2
            this.values = values.copyOf(if (requiredCapacity < newCapacity) newCapacity else requiredCapacity)
        }
    }

    override fun currentSize(): Int = size

}
