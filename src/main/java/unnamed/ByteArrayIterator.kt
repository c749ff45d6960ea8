/*
 * Iterates a ByteArray from front to back as a ByteIterator.
 */
package unnamed

import java.util.NoSuchElementException

class ByteArrayIterator(
    private val array: ByteArray
) : ByteIterator() {
    var index = 0

    override fun hasNext(): Boolean {
        return this.index < this.array.size
    }

    override fun nextByte(): Byte {
        return try {
            this.array[this.index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // This undoes the increment, so after reading past the end index stays at array.size
            // and hasNext stays false.
            this.index--
            throw NoSuchElementException(e.message)
        }
    }
}
