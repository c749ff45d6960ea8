/*
 * Walks a BooleanArray with a public index cursor; reading past the end throws
 * NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over an array of booleans.
 */
class BooleanArrayIterator(val array: BooleanArray) : BooleanIterator() {
    var index = 0
    override fun hasNext() = index < array.size

    override fun nextBoolean(): Boolean {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undo the increment so index stays at size.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
