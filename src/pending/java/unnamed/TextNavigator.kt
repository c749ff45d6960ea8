/*
 * Finds offset ranges for moving a text selection to the region below or above a given offset. It
 * uses the stored layout result and takes the node's vertical position in the root as the step
 * size. Both layoutResult and node are lateinit and must be set before either range method is
 * called.
 */
package unnamed

class TextNavigator : TextSelectionBase() {
    lateinit var layoutResult: TextLayoutResult
    lateinit var node: SemanticsNode2

    /**
     * Returns null for empty text, for an offset at or past the end, or when getPositionInRoot
     * throws IllegalStateException.
     */
    override fun getLineRangeBelow(fromOffset: Int): IntArray? {
        if (text().length <= 0) return null

        if (fromOffset >= text().length) return null

        val lineYPos = try {
            MathKt.roundToInt(node.getPositionInRoot().getY())
        } catch (e: IllegalStateException) {
            return null
        }

        val offset = if (fromOffset > 0) fromOffset else 0

        val firstLineIndex = layoutResult.lineForOffset(offset)
        // The target y is the top of the start line plus the node's root y; for example, a line
        // top of 40 and a root y of 100 give 140.
        val endYPos = layoutResult.lineTop(firstLineIndex) + lineYPos
        // A target at or below the top of the last line uses lineCount instead, so that y - 1
        // points at the final line.
        val y = if (endYPos < layoutResult.lineTop(layoutResult.layout.lineCount - 1)) {
            layoutResult.lineForVertical(endYPos)
        } else {
            layoutResult.layout.lineCount
        }

        // The end is exclusive: one past the edge offset of line y - 1, measured with
        // left-to-right direction.
        return getRange(offset, getLineEdge(y - 1, TextNavigator.ltr) + 1)
    }

    override fun getLineRangeAbove(fromOffset: Int): IntArray? {
        if (text().length <= 0) return null

        if (fromOffset <= 0) return null

        val lineYPos = try {
            MathKt.roundToInt(node.getPositionInRoot().getY())
        } catch (e: IllegalStateException) {
            return null
        }

        // The offset is clamped to the text length so lineForOffset gets a position inside the
        // text.
        val offset = if (text().length > fromOffset) fromOffset else text().length

        val primaryLineIndex = layoutResult.lineForOffset(offset)
        // Steps up by the node's root y; a result of zero or less snaps the base line to 0.
        val y = layoutResult.lineTop(primaryLineIndex) - lineYPos

        val baseLineIndex = if (y > 0f) layoutResult.lineForVertical(y) else 0

        // When starting at the end of the text and the base line is above the start line, the
        // range starts one line lower.
        return getRange(getLineEdge(if (offset == text().length && baseLineIndex < primaryLineIndex) baseLineIndex + 1 else baseLineIndex, rtl), offset)
    }

    fun getLineEdge(lineIndex: Int, direction: TextDirection): Int {
        val default = layoutResult.lineForOffsetAtEdge(lineIndex)
        return if (direction == layoutResult.directionOfLine(default)) {
            layoutResult.lineEndOffset(lineIndex, false) - 1
        } else {
            layoutResult.lineForOffsetAtEdge(lineIndex)
        }
    }

    companion object {
        var sharedInstance: TextNavigator? = null
        val rtl = TextDirection.Rtl
        val ltr = TextDirection.Ltr
    }
}
