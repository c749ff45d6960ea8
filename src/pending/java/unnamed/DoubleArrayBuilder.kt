/*
 * Growable double buffer. Assign buffer before use; build returns a copy trimmed to position.
 */
package unnamed

/**
 * Growable buffer that builds a [DoubleArray].
 */
internal class DoubleArrayBuilder : PrimitiveArrayBuilder() {

    lateinit var buffer: DoubleArray

    override var position: Int = 0

    override fun build(): DoubleArray = buffer.copyOf(position)

    public override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the size, so size 4 needing 5 becomes 8.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

}
