@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import java.util.Arrays

/**
 * Returns a list view of this array's elements.
 */
fun <T> Array<T>.asList(): List<T> {
    return Arrays.asList(*this)
}

/**
 * Copies the elements of this array between startIndex (inclusive) and endIndex (exclusive)
 * into [destination], starting to write at the destination index.
 * @param destination [IntArray] where values should be written
 * @param destinationOffset destination index where to start write values
 * @param startIndex index to copy values from (inclusive)
 * @param endIndex index to stop copy values from (exclusive)
 */
fun IntArray.copyIntsInto(
    destination: IntArray,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = this.size
) {
    // Copies endIndex - startIndex elements; for example, start 2 and end 5 copy 3. A reversed or
    // out-of-range span makes System.arraycopy throw IndexOutOfBoundsException.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

/**
 * Copies the elements of this array between startIndex (inclusive) and endIndex (exclusive)
 * into [destination], starting to write at the destination index.
 * @param destination [ByteArray] where values should be written
 * @param destinationOffset destination index where to start write values
 * @param startIndex index to copy values from (inclusive)
 * @param endIndex index to stop copy values from (exclusive)
 */
fun ByteArray.copyBytesInto(
    destination: ByteArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

/**
 * Copies the elements of this array between startIndex (inclusive) and endIndex (exclusive)
 * into [destination], starting to write at the destination index.
 * @param destination [CharArray] where values should be written
 * @param destinationOffset destination index where to start write values
 * @param startIndex index to copy values from (inclusive)
 * @param endIndex index to stop copy values from (exclusive)
 */
fun CharArray.copyCharsInto(
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

/**
 * Copies the elements of this array between startIndex (inclusive) and endIndex (exclusive)
 * into [destination], starting to write at the destination index.
 * @param destination [Array] where values should be written
 * @param destinationOffset destination index where to start write values
 * @param startIndex index to copy values from (inclusive)
 * @param endIndex index to stop copy values from (exclusive)
 */
fun <T> Array<T>.copyObjectsInto(
    destination: Array<T>,
    destinationOffset: Int = 0,
    startIndex: Int = 0,
    endIndex: Int = this.size
) {
    // System.arraycopy handles overlapping ranges in the same array as if through a temporary
    // copy. An element that does not fit the destination's runtime type throws
    // ArrayStoreException.
    System.arraycopy(this, startIndex, destination, destinationOffset, endIndex - startIndex)
}

/**
 * Returns new array which is a copy of range of original array.
 * @param fromIndex the start of the range (inclusive) to copy
 * @param toIndex the end of the range (exclusive) to copy
 */
fun ByteArray.copyOfRangeBytes(fromIndex: Int, toIndex: Int): ByteArray {
    // Arrays.copyOfRange alone accepts a toIndex past size and pads with zeros, so toIndex and
    // size go through the check first.
    copyOfRangeToIndexCheck(toIndex, this.size)
    return Arrays.copyOfRange(this, fromIndex, toIndex)
}

/**
 * Returns new array which is a copy of range of original array.
 * @param fromIndex the start of the range (inclusive) to copy
 * @param toIndex the end of the range (exclusive) to copy
 */
fun <T> Array<T>.copyOfRangeObjects(fromIndex: Int, toIndex: Int): Array<T> {
    // Arrays.copyOfRange alone would pad with nulls past size, so toIndex and size go through the
    // check first.
    copyOfRangeToIndexCheck(toIndex, this.size)
    return Arrays.copyOfRange(this, fromIndex, toIndex)
}

/**
 * Sets the elements of this array in the given range to null.
 * @param fromIndex the start of the range (inclusive) to fill
 * @param toIndex the end of the range (exclusive) to fill
 */
fun <T> Array<T>.fillNulls(fromIndex: Int, toIndex: Int) {
    // A fromIndex greater than toIndex throws IllegalArgumentException, and an end outside the
    // array throws ArrayIndexOutOfBoundsException.
    Arrays.fill(this, fromIndex, toIndex, null)
}

/**
 * Sets all elements in this array to [value].
 */
fun IntArray.fillInts(value: Int) {
    Arrays.fill(this, 0, this.size, value)
}

/**
 * Sets all elements in this array to the fixed value 0x8080808080808080.
 */
fun LongArray.fillLongs() {
    Arrays.fill(this, 0, this.size, -9187201950435737472L)
}

/**
 * Sets all elements in this array to [value].
 */
fun <T> Array<T>.fillObjects(value: T) {
    Arrays.fill(this, 0, this.size, value)
}
