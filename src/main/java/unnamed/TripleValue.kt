/*
 * Holds three nullable values as one serializable object. Equality compares them in order, and
 * hashCode mixes them with the usual 31-multiplier scheme. For example, (1, null, 2) gives 1, then
 * 31, then 963.
 */
package unnamed

import java.io.Serializable

class TripleValue(val first: Any?, val second: Any?, val third: Any?): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripleValue) return false
        if (first != other.first) return false
        if (second != other.second) return false
        if (third != other.third) return false
        return true
    }

    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + (third?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "($first, $second, $third)"
    }
}
