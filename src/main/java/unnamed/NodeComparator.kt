@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.compose.ui.node.LayoutNode

internal object NodeComparator : Comparator<LayoutNode> {
    override fun compare(
        a: LayoutNode,
        b: LayoutNode,
    ): Int {
        // Larger depth sorts first. Equal depth falls back to hashCode order.
        val depthDiff = b.depth.compareTo(a.depth)
        return if (depthDiff != 0) depthDiff else a.hashCode().compareTo(b.hashCode())
    }
}
