/*
 * Turns one wrapped KeyEvent into an edit for the bound KeyEventReceiver and returns whether the
 * event was consumed. A key-down that carries a printable character becomes a single text command,
 * with dead-key accents held in deadKeyCombiner between calls and merged into the next character.
 * Any other event that passes the KeyEventTypes check is looked up in keyMapping and run against a
 * TextEditor built from the current value, layout and selection, and a changed result is sent to
 * onValueChange. Edits happen only when the receiver is editable, except for mapped commands whose
 * editsText is false.
 */
package unnamed

import android.view.KeyCharacterMap
import android.view.KeyEvent

class KeyEventInterceptor(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : mq1(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        val event: KeyEvent = (p0 as KeyEventWrapper).keyEvent
        val receiver = this.receiver as KeyEventReceiver
        val command: ha0?

        if (event.action == 0 && !Character.isISOControl(event.unicodeChar)) {
            val deadKeys = receiver.deadKeyCombiner
            val unicodeChar = event.unicodeChar
            val codePoint: Int?
            if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
                // Remember the accent and wait for the next key to combine with it
                deadKeys.deadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                // No command comes from this event, so it falls through to the keyMapping branch.
                codePoint = null
            } else {
                val pending = deadKeys.deadChar
                if (pending != null) {
                    deadKeys.deadChar = null
                    val combined = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                    // getDeadChar returns 0 when the accent and the key have no combined form; in
                    // that case the key is inserted alone and the accent is dropped.
                    codePoint = if (combined == 0) unicodeChar else combined
                } else {
                    codePoint = unicodeChar
                }
            }
            command = if (codePoint != null) {
                val stringBuilder = StringBuilder().appendCodePoint(codePoint)
                ha0(stringBuilder.toString(), 1)
            } else {
                null
            }
        } else {
            command = null
        }

        val selectionState = receiver.selectionState
        val editable = receiver.editable
        var consumed = false

        if (command != null) {
            // A read-only receiver drops the command and returns false, and the keyMapping branch
            // is not tried.
            if (editable) {
                receiver.applyCommands(listOf(command))
                selectionState.cached = null
                consumed = true
            }
        } else if (KeyEventTypes.isType(androidx.compose.ui.input.key.a.b(event), 2)) {
            val keyCommand = receiver.keyMapping.map(event)
            if (keyCommand != null && (!keyCommand.editsText || editable)) {
                // Starts as true and is returned after the action runs; the action receives this
                // ref and can change its value.
                val consumedRef = BooleanRef()
                consumedRef.value = true
                val action = IndexedAction(keyCommand, 14, receiver, consumedRef)
                val layout = receiver.state.layoutResult()
                val value = receiver.value
                val mapping = receiver.offsetMapping
                val editor: TextEditor = TextFieldLayoutState(value, mapping, layout, selectionState)
                action.invoke(editor)
                if (!a95.a(editor.selection, value.b) || editor.text != value.a) {
                    val newValue = y75.a(value, editor.text, editor.selection, 4)
                    receiver.onValueChange.invoke(newValue)
                }
                // Flagged whenever a mapped command ran, even if the text and selection did not
                // change.
                val tracker = receiver.changeTracker
                if (tracker != null) {
                    tracker.changed = true
                }
                consumed = consumedRef.value
            }
        }
        return consumed
    }
}
