/*
 * Wraps an Int read as unsigned: ordering flips the sign bit, and -1 prints as 4294967295.
 */
package unnamed

data class UnsignedInt(val value: Int): Comparable<UnsignedInt> {
    companion object {}

    override fun compareTo(other: UnsignedInt): Int {
        return (value xor Int.MIN_VALUE).compareTo(other.value xor Int.MIN_VALUE)
    }

    override fun toString(): String {
        return value.toLong().and(0xffff_ffffL).toString()
    }
}
