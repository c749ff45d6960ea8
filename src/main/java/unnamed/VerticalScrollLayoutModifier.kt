/*
 * Lets a text field whose content is taller than its box scroll vertically. The content is
 * measured with unlimited height, and the box is capped at the incoming maximum. During placement
 * the scroller position is updated so the cursor stays in view, and the content is shifted up by
 * the resulting offset. The file-level suppression allows internal Compose text members to be
 * called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.TextFieldScrollerPosition as ScrollerPosition
import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.foundation.text.getCursorRectInScroller
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

internal data class VerticalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?,
) : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Removing the height limit makes the child report the full height of its text.
        val child = measurable.measure(
            constraints.copy(maxHeight = Int.MAX_VALUE)
        )

        // For example, a 500 px child under a 200 px limit yields a 200 px box, and the rest must
        // scroll.
        val height = minOf(child.height, constraints.maxHeight)

        // The provider may return a proxy, a raw result or neither; in the last case the cursor
        // rect is computed without a layout.
        val layoutResult = when (val r = textLayoutResultProvider()) {
            is TextLayoutResultProxy -> r.value
            is TextLayoutResult -> r
            else -> null
        }
        // Right-to-left is fixed to false because the scrolling here is only vertical.
        val cursorRect = getCursorRectInScroller(
            cursorOffset = cursorOffset,
            transformedText = transformedText,
            textLayoutResult = layoutResult,
            rtl = false,
            textFieldWidth = child.width
        )

        return layout(
            width = child.width,
            height = height,
        ) {
            // The update runs inside the placement block, so the offset read on the next line
            // already reflects the current cursor and sizes.
            scrollerPosition.update(
                orientation = Orientation.Vertical,
                cursorRect = cursorRect,
                containerSize = height,
                textFieldSize = child.height
            )

            // A positive offset moves the content upward; for example, an offset of 120.4 places
            // the child at y = -120.
            child.placeRelative(0, -scrollerPosition.offset.roundToInt())
        }
    }
}
