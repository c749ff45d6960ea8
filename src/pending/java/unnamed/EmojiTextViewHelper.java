/*
 * Attaches emoji handling to one TextView by creating an EmojiDelegate for it. Every public method
 * forwards to the delegate's internal object, cast to CompanionObject. loadStyledAttributes reads
 * the enable flag from the view's styled attributes and applies it through setEmojiEnabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    public final TextView textView;
    public final EmojiDelegate helper;

    public EmojiTextViewHelper(TextView textView) {
        this.textView = textView;
        this.helper = new EmojiDelegate(textView);
    }

    public final InputFilter[] applyEmojiFilters(InputFilter[] filters) {
        return ((CompanionObject) this.helper.internal).applyFilters(filters);
    }

    public final boolean isEmojiEnabled() {
        return ((CompanionObject) this.helper.internal).isEnabled();
    }

    /**
     * Reads index 14 of the TEXT_VIEW styleable using defStyleAttr and no default style resource;
     * when the attribute is absent, emoji stays enabled with the default true.
     */
    public final void loadStyledAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = this.textView.getContext();
        int[] styleableAttrs = Styleables.TEXT_VIEW;
        TypedArray a = context.obtainStyledAttributes(attrs, styleableAttrs, defStyleAttr, 0);
        boolean bZ;
        try {
            boolean hasValue1 = a.hasValue(14);
            boolean b = true;
            if (hasValue1) {
                b = a.getBoolean(14, b);
            }
            bZ = b;
        } finally {
            a.recycle();
        }

        this.setEmojiEnabled(bZ);
    }

    public final void setEmojiLocaleEnabled(boolean localeEnabled) {
        ((CompanionObject) this.helper.internal).setLocaleEnabled(localeEnabled);
    }

    public final void setEmojiEnabled(boolean isClickableSpan) {
        ((CompanionObject) this.helper.internal).setEnabled(isClickableSpan);
    }
}
