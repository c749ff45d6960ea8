/*
 * Steps through a char array as a Kotlin CharIterator, where index holds the position of the next
 * char to return.
 */
package unnamed

import kotlin.collections.CharIterator
import java.util.NoSuchElementException

class CharArrayIterator(
    private val array: CharArray
) : CharIterator() {
    var index = 0
    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the increment, so index stays at array.size after a read past the end.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun hasNext(): Boolean {
        return index < array.size
    }
}
