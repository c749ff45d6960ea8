/*
 * A growable float buffer. count marks the used prefix of values, and growth at least doubles the
 * capacity.
 */
package unnamed

import kotlin.math.max

class FloatList: ArrayBuilder() {
    lateinit var values: FloatArray

    var count = 0

    public override fun toFloatArray(): FloatArray {
        // The returned array is sized to count, so unused capacity is dropped.
        return values.copyOf(count)
    }

    override fun ensureCapacity(capacity: Int) {
        if (values.size < capacity) {
            values = values.copyOf(max(values.size * 2, capacity))
        }
    }

    override val size: Int
        get() = count
}
