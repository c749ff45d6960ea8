/*
 * Finds word ranges next to an offset from BreakIterator boundaries, where a word character is a
 * letter or digit code point. setText must run before either search so that content and impl hold
 * the same text.
 */
package unnamed

import java.text.BreakIterator

class WordBoundaryFinder : TextSelectionBase() {
    lateinit var impl: BreakIterator

    companion object {
        var instance: WordBoundaryFinder? = null
    }

    override fun nextBoundaryRange(offset: Int): IntArray? {
        if (requireContent().isEmpty() || offset >= requireContent().length) {
            return null
        }

        var start = if (offset < 0) 0 else offset

        // Move forward until the offset sits on the first character of a word
        while (!isWordChar(start) && (!isWordChar(start) || start != 0 && isWordChar(start - 1))) {
            start = impl.following(start)
            if (start == BreakIterator.DONE) {
                return null
            }
        }

        // Continuing that example, following(3) is 8, the text end after 'e', so the range is 3 to
        // 8.
        return when (val end = impl.following(start)) {
            BreakIterator.DONE -> null
            else -> if (!isWordEnd(end)) {
                null
            } else rangeOf(start, end)
        }
    }

    override fun previousBoundaryRange(offset: Int): IntArray? {
        val textLength = requireContent().length

        when {
            textLength <= 0 -> return null
            offset <= 0 -> return null
        }

        var end = if (offset > textLength) textLength else offset

        if (end > 0 && !isWordChar(end - 1) && !isWordEnd(end)) {
            while (end > 0 && !isWordChar(end - 1) && !isWordEnd(end)) {
                end = impl.preceding(end)
                if (end == BreakIterator.DONE) return null
            }
        }

        val start = impl.preceding(end)

        // With a word instance, "hi there" and offset 8, preceding(8) is 3 and index 2 is a space,
        // so 3 to 8 is returned.
        if (start == BreakIterator.DONE || !isWordChar(start) || (start != 0 && isWordChar(start - 1))) {
            return null
        }

        return rangeOf(start, end)
    }

    fun setText(text: String) {
        content = text
        impl.setText(text)
    }

    fun isWordEnd(offset: Int): Boolean {
        return offset > 0 && isWordChar(offset - 1) && (offset == requireContent().length || !isWordChar(offset))
    }

    fun isWordChar(offset: Int): Boolean {
        return offset >= 0 && offset < requireContent().length && Character.isLetterOrDigit(requireContent().codePointAt(offset))
    }

}
