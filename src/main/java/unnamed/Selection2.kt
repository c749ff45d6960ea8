/*
 * Stores a text selection as start and end anchors plus a handlesCrossed flag. toString prints it
 * under the name Selection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package unnamed

import androidx.compose.foundation.text.selection.Selection.AnchorInfo as SelectionAnchor
data class Selection2(
    val start: SelectionAnchor,
    val end: SelectionAnchor,
    val handlesCrossed: Boolean
) {
    override fun toString(): String = "Selection(start=$start, end=$end, handlesCrossed=$handlesCrossed)"
}
