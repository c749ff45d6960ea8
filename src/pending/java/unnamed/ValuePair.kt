/*
 * Holds an immutable pair that implements mc5, exposing its values through a() and c(). Equality
 * accepts any mc5 whose two values match in order.
 */
package unnamed

class ValuePair<A, B>(private val first: A, private val second: B) : mc5<A, B> {
    override fun a(): A = first

    // True when the given values equal this pair's values in order
    override fun b(otherFirst: A, otherSecond: B): Boolean {
        // Uses == on each value, so null values compare without throwing.
        return otherFirst == a() && otherSecond == c()
    }

    override fun c(): B = second

    override fun equals(other: Any?): Boolean {
        // Any mc5 implementation qualifies, not only ValuePair.
        if (other is mc5<*, *>) {
            val otherFirst = other.a()
            if (first == otherFirst) {
                val otherSecond = other.c()
                if (second == otherSecond) {
                    return true
                }
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // A null value counts as 0; for hash codes 2 and 5 the result is 2 * 31 + 5 = 67.
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }
}
