/*
 * Iterates over either an Indexed or an IntArray, recording which one the constructor received in
 * kind as 0 or 1. hasNext compares index with the size, and a() returns the current element, then
 * advances.
 */
package unnamed

import java.util.NoSuchElementException

/** * Специализированный тип для работы с массивами.
 * */
class ew4 private constructor(val kind: Int, val array: Any) : z22() {

    var index = 0

    constructor(indexed: Indexed) : this(0, indexed)
    constructor(array: IntArray) : this(1, array)

    override fun hasNext() = when(kind){
        0 -> index < (array as Indexed).size
        else -> index < (array as IntArray).size
    }

    override fun a() = when(kind){
        0 -> (array as Indexed)[index++]
        else -> try{
            (array as IntArray)[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment leaves index at its value before the failed read past the end,
            // before the exception is rethrown as NoSuchElementException.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
