/*
 * Connects an EditText to an EmojiEditDelegate whose impl is treated as a CompanionObject. It
 * wraps key listeners, reads an enable flag from styled attributes and wraps input connections.
 * Each of these calls the matching method on that impl, so the delegate must be built before any
 * of them is used, as the constructor ensures.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EmojiEditTextHelper {
    public final EditText editText;
    public final EmojiEditDelegate emojiHelper;

    public EmojiEditTextHelper(EditText editText) {
        this.editText = editText;
        this.emojiHelper = new EmojiEditDelegate(editText);
    }

    /**
     * Number key listeners bypass the impl and come back unchanged; every other listener is
     * replaced by whatever getKeyListener returns.
     */
    public final KeyListener filterKeyListener(KeyListener listener) {
        if (listener instanceof NumberKeyListener) {
            return listener;
        }
        EmojiEditDelegate emojiHelper = this.emojiHelper;
        CompanionObject companion = (CompanionObject) emojiHelper.impl;
        return companion.getKeyListener(listener);
    }

    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.editText.getContext();
        // Reads the EDIT_TEXT styleable set, where index 14 holds the flag; a missing value leaves
        // the helper enabled.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.EDIT_TEXT, defStyleAttr, 0);
        boolean enabled;
        try {
            if (array.hasValue(14)) {
                enabled = array.getBoolean(14, true);
            } else {
                enabled = true;
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws, before the flag
            // is applied.
            array.recycle();
        }
        CompanionObject companion = (CompanionObject) this.emojiHelper.impl;
        companion.setEnabled(enabled);
    }

    /**
     * A null connection yields null, and the getClass() call has no effect on the result;
     * otherwise the impl builds the returned connection from the given one and the EditorInfo.
     */
    public final InputConnection onCreateInputConnection(InputConnection connection, EditorInfo editorInfo) {
        InputConnection result;
        EmojiEditDelegate emojiHelper = this.emojiHelper;
        if (connection == null) {
            emojiHelper.getClass();
            result = null;
        } else {
            CompanionObject companion = (CompanionObject) emojiHelper.impl;
            result = companion.onCreateInputConnection(connection, editorInfo);
        }
        return result;
    }
}
