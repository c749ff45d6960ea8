/*
 * Subtracts one EdgeOffsets value from another for each of the four measurements, querying both
 * operands with the same arguments. Every result is clamped at zero, so a larger subtrahend yields
 * 0 rather than a negative offset. Equality and hashing depend on both operands in order, so a - b
 * and b - a are different values.
 */
package unnamed

class Difference(
    val minuend: EdgeOffsets,
    val subtrahend: EdgeOffsets,
) : EdgeOffsets {
    override fun lengthDiff(jw: DensityHolder): Int {
        // For example, 10 - 14 = -4 is clamped to 0, while 14 - 10 stays 4.
        return (minuend.lengthDiff(jw) - subtrahend.lengthDiff(jw)).coerceAtLeast(0)
    }

    override fun lengthDiffWith(jw: DensityHolder, nc: Direction): Int {
        return (
            minuend.lengthDiffWith(jw, nc) -
                subtrahend.lengthDiffWith(jw, nc)
            ).coerceAtLeast(0)
    }

    override fun countDiff(jw: DensityHolder): Int {
        return (minuend.countDiff(jw) - subtrahend.countDiff(jw)).coerceAtLeast(0)
    }

    override fun countDiffWith(jw: DensityHolder, nc: Direction): Int {
        return (
            minuend.countDiffWith(jw, nc) -
                subtrahend.countDiffWith(jw, nc)
            ).coerceIn(0..Int.MAX_VALUE)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Difference) return false

        return other.minuend == minuend && other.subtrahend == subtrahend
    }

    override fun hashCode(): Int = minuend.hashCode() * 31 + subtrahend.hashCode()

    override fun toString(): String {
        return "($minuend - $subtrahend)"
    }
}
