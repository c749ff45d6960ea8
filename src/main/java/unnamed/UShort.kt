/*
 * Wraps a Short as an unsigned 16-bit value: comparison and toString mask it with 0xFFFF, so -1
 * sorts and prints as 65535, while equality and hashing use the raw Short.
 */
package unnamed

class UnsignedShort(val data: Short) : Comparable<UnsignedShort> {

    // Compares both values as unsigned 16-bit numbers
    override fun compareTo(other: UnsignedShort): Int =
        (data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)

    override fun equals(other: Any?): Boolean = other is UnsignedShort && data == other.data

    override fun hashCode(): Int = data.toInt()

    override fun toString(): String = (data.toInt() and 0xFFFF).toString()

    companion object
}
