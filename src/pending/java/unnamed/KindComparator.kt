/*
 * Chooses among several orderings by kind, and each branch casts both arguments. Everything being
 * sorted must therefore match the kind's expected type, or a ClassCastException follows. Kind 0
 * orders Node by index, kind 1 compares one key before a tiebreak, and kinds 5 and above defer to
 * Crashlytics persistence helpers.
 */
package unnamed

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence

import java.io.File
import java.util.Comparator

internal class KindComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(left: Any, right: Any): Int = when (kind) {
        0 -> compareValues((left as Node).index, (right as Node).index)
        1 -> {
            val leftNode = left as androidx.compose.ui.node.a
            val rightNode = right as androidx.compose.ui.node.a
            val leftZ = leftNode.P.o.O
            val rightZ = rightNode.P.o.O
            if (leftZ == rightZ) compareValues(leftNode.s(), rightNode.s()) else leftZ.compareTo(rightZ)
        }
        // Orders pairs by span, second minus first. For example, (2,5) against (0,10) gives 3 - 10
        // = -7, so the shorter span sorts first.
        2 -> (right as Pair<Int, Int>).let { rightRange -> (left as Pair<Int, Int>).let { leftRange -> (leftRange.second - leftRange.first) - (rightRange.second - rightRange.first) } }
        3 -> (right as ByteArray).let { rightBytes -> (left as ByteArray).let { leftBytes ->
            if (leftBytes.size != rightBytes.size) leftBytes.size - rightBytes.size else {
                leftBytes.indices.forEach { i ->
                    if (leftBytes[i] != rightBytes[i]) return leftBytes[i] - rightBytes[i]
                }
                0
            }
        } }
        4 -> (right as Double).let { rightDouble -> (left as Double).let { leftDouble -> leftDouble.compareTo(rightDouble) } }
        5 -> (right as File).let { rightFile -> (left as File).let { leftFile -> CrashlyticsReportPersistence.c(leftFile, rightFile) } }
        else -> (right as File).let { rightFile -> (left as File).let { leftFile -> CrashlyticsReportPersistence.a(leftFile, rightFile) } }
    }
}
