@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.compose.ui.node.LayoutNode as a

internal object NodeComparator : Comparator<a> {
    override fun compare(
        a: a,
        b: a,
    ): Int {
        // Larger depth sorts first. Equal depth falls back to hashCode order.
        val depthDiff = b.depth.compareTo(a.depth)
        return if (depthDiff != 0) depthDiff else a.hashCode().compareTo(b.hashCode())
    }
}
