/*
 * Iterates a float array from index 0 upward, one element per nextFloat call.
 */
package unnamed

import java.util.NoSuchElementException
import kotlin.collections.FloatIterator as AbstractFloatIterator

class FloatArrayIterator(private val array: FloatArray) : AbstractFloatIterator() {
    private var index = 0

    override fun nextFloat(): Float {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment keeps index at array.size, so hasNext stays false and repeated
            // calls keep throwing.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean = index < array.size
}
