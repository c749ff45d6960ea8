/*
 * Iterates a DoubleArray in order, keeping a cursor that hasNext compares with the array size.
 */
package unnamed

import java.util.NoSuchElementException

internal class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {
    private var index = 0
    override fun nextDouble(): Double {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so a call past the end leaves the cursor at the array
            // size.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
