package unnamed

import androidx.compose.ui.node.a

internal object NodeComparator : Comparator<a> {
    override fun compare(
        a: a,
        b: a,
    ): Int {
        // Larger n sorts first. Equal n falls back to hashCode order.
        val depthDiff = b.n.compareTo(a.n)
        return if (depthDiff != 0) depthDiff else a.hashCode().compareTo(b.hashCode())
    }
}
