/*
 * An alignment holding vertical; equality, hash and string form depend on it alone.
 */
package unnamed

class VerticalCrossAxisAlignment(val vertical: a9) : OffsetUtils() {
    /**
     * Returns vertical.a(0, size); layoutDirection has no effect on the result.
     */
    override fun o0(size: Int, layoutDirection: nc2): Int {
        return vertical.a(0, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalCrossAxisAlignment) return false

        if (vertical != other.vertical) return false

        return true
    }

    override fun hashCode(): Int {
        return vertical.hashCode()
    }

    override fun toString(): String {
        return "VerticalCrossAxisAlignment(vertical=$vertical)"
    }
}
