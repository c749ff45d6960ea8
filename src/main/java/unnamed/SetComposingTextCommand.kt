@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer
        /** Sets the composition region to the given [text].
         *
         * @param text The text to compose
         * @param newCursorPosition The cursor offset applied after the text is composed
         *
         * If there is a composition, replaces the composition region with [text]. Otherwise
         * replaces the selection with [text]. A non-empty [text] then becomes the composition region.
         *
         * It then moves the cursor by [newCursorPosition], clamped to the buffer.
         */
class SetComposingTextCommand(
    text: String,
    val newCursorPosition: Int
) : EditCommand {
    val annotatedText = AnnotatedString(text)

    override fun applyTo(buffer: EditingBuffer) {
        val start: Int
        // A compositionStart of -1 means there is no composition, so the selection is replaced
        // instead.
        if (buffer.compositionStart != -1) {
            start = buffer.compositionStart
            buffer.replace(start, buffer.compositionEnd, annotatedText.text)
        } else {
            start = buffer.selectionStart
            buffer.replace(start, buffer.selectionEnd, annotatedText.text)
        }
        if (annotatedText.text.isNotEmpty()) {
            // Empty text sets no new composition.
            buffer.setComposition(start, start + annotatedText.text.length)
        }

        // The cursor is only defined when the selection is collapsed.
        var start1 = -1
        val selStart = buffer.selectionStart
        val selEnd = buffer.selectionEnd

        // If the selection is not collapsed, start1 stays -1, and the cursor is computed from -1.
        if (selStart == selEnd) {
            start1 = selEnd
        }
        // A positive value counts from the cursor, for example cursor 5 with 1 stays at 5.
        // Otherwise it is relative to the text start, for example text "ab", cursor 7 and 0 give
        // 5.
        val finalCursor = if (newCursorPosition > 0)
            start1 + newCursorPosition - 1
        else start1 + newCursorPosition - annotatedText.text.length
        // Keeps the cursor inside [0, length]; for example, -3 becomes 0.
        val finalCursor2 = finalCursor.coerceIn(0, buffer.gapBuffer.length)
        buffer.setSelection(finalCursor2, finalCursor2)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetComposingTextCommand) return false

        if (annotatedText.text != other.annotatedText.text) return false
        if (newCursorPosition != other.newCursorPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = annotatedText.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "SetComposingTextCommand(text='${annotatedText.text}', newCursorPosition=$newCursorPosition)"
    }
}
