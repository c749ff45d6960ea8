/*
 * Gives selection ranges that cover whole lines of laid-out text, moving forward or backward from
 * an offset. Each lookup finds a line and reads its two edges from getLineEdgeOffset. layoutResult
 * must be set before either lookup runs.
 */
package unnamed

class TextSelectionHelper : TextSelectionBase() {
    companion object {
        @JvmField
        var cachedInstance: TextSelectionHelper? = null
        @JvmField val rtlDirection = TextDirection.Rtl
        @JvmField val ltrDirection = TextDirection.Ltr
    }

    lateinit var layoutResult: TextLayoutResult

    /**
     * Returns the range of the line at or after [startIndex], or null if there is none.
     */
    override fun getNextWordRange(startIndex: Int): IntArray? {
        if (text().isEmpty()) {
            return null
        }
        if (startIndex >= text().length) {
            return null
        }
        val textDirection = rtlDirection
        var line: Int
        if (startIndex < 0) {
            line = layoutResult.getLineForOffset(0)
        } else {
            line = layoutResult.getLineForOffset(startIndex)
            if (getLineEdgeOffset(line, textDirection) != startIndex) {
                line++
            }
        }
        if (line >= layoutResult.multiParagraph.lineCount) {
            return null
        }

        val offsetA = getLineEdgeOffset(line, textDirection)
        val offsetB = getLineEdgeOffset(line, ltrDirection) + 1
        return getRange(offsetA, offsetB)
    }

    // Returns the range of the line at or before startIndex, or null if there is none.
    override fun getPreviousWordRange(startIndex: Int): IntArray? {
        if (text().isEmpty()) {
            return null
        }
        if (startIndex <= 0) {
            return null
        }
        val textDirection: TextDirection = ltrDirection
        var line: Int
        if (startIndex > text().length) {
            line = layoutResult.getLineForOffset(text().length)
        } else {
            line = layoutResult.getLineForOffset(startIndex)
            if (getLineEdgeOffset(line, textDirection) + 1 != startIndex) {
                line--
            }
        }

        if (line < 0) {
            return null
        }

        val offsetA = getLineEdgeOffset(line, rtlDirection)
        val offsetB = getLineEdgeOffset(line, textDirection) + 1
        return getRange(offsetA, offsetB)
    }

    /**
     * Gets line Edge offset of given direction
     */
    fun getLineEdgeOffset(line: Int, direction: TextDirection): Int {
        val lineStart = layoutResult.getLineStart(line)
        // A direction that differs from the paragraph's yields the line start, and a matching
        // direction yields the line's last character.
        return if (direction != layoutResult.getParagraphDirection(lineStart)) {
            layoutResult.getLineStart(line)
        } else {
            // With visibleEnd false the end includes trailing whitespace and the line feed, so
            // subtracting 1 gives the line's last character.
            layoutResult.getLineEnd(line, false) - 1
        }
    }
}
