/*
 * Per-view accessibility property handler whose mode picks one of four properties: 0 is
 * screen-reader focusable, 1 is pane title, 2 is state description, and any other mode is
 * accessibility heading. getFrameworkValue and setFrameworkValue read and write that property
 * through the framework helper classes. isValidValue compares an old and a new value under the
 * same mode. Both constructors pass a key, a value class and two ints to KeyedTagIterator: the
 * first fixes the class to Boolean and the ints to 0 and 28, and the second uses CharSequence with
 * the caller's ints.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAccessor extends KeyedTagIterator
{
    public final int mode;
    
    public ViewPropertyAccessor(final int key, final int mode) {
        // Mode 0 and modes other than 1 or 2 handle Boolean values, matching the Boolean class
        // passed here.
        super(key, Boolean.class, 0, 28);
        this.mode = mode;
    }
    
    public ViewPropertyAccessor(final int key, final int changeType, final int minSdk, final int mode) {
        // Modes 1 and 2 handle CharSequence values, so they pair with this constructor.
        super(key, CharSequence.class, changeType, minSdk);
        this.mode = mode;
    }
    
    @Override
    public final Object getFrameworkValue(final View view) {
        final int mode = this.mode;
        Object value;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    value = AccessibilityViewApi.isAccessibilityHeading(view);
                }
                else {
                    value = StateDescriptionApi.getStateDescription(view);
                }
            }
            else {
                value = AccessibilityViewApi.getAccessibilityPaneTitle(view);
            }
            return value;
        }
        return AccessibilityViewApi.isScreenReaderFocusable(view);
    }
    
    // Returns true when the old and new values differ.
    @Override
    public final boolean isValidValue(final Object o, final Object o2) {
        final int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    final Boolean oldValue = (Boolean)o;
                    final Boolean newValue = (Boolean)o2;
                    // null and false both count as unset, so null to false is no change, while
                    // null to true is a change.
                    boolean oldSet = false;
                    if (oldValue != null) {
                        if (oldValue) {
                            oldSet = true;
                        }
                    }
                    boolean newSet = false;
                    if (newValue != null) {
                        if (newValue) {
                            newSet = true;
                        }
                    }
                    return oldSet != newSet;
                }
                final CharSequence oldText = (CharSequence)o;
                final CharSequence newText = (CharSequence)o2;
                boolean changed = false;
                // TextUtils.equals treats two nulls as equal and otherwise compares contents, so
                // equal text held in different objects is no change.
                if (!TextUtils.equals(oldText, newText)) {
                    changed = true;
                }
                return changed;
            }
            else {
                final CharSequence oldText = (CharSequence)o;
                final CharSequence newText = (CharSequence)o2;
                boolean changed = false;
                if (!TextUtils.equals(oldText, newText)) {
                    changed = true;
                }
                return changed;
            }
        }
        else {
            final Boolean oldValue = (Boolean)o;
            final Boolean newValue = (Boolean)o2;
            boolean oldSet = false;
            if (oldValue != null) {
                if (oldValue) {
                    oldSet = true;
                }
            }
            boolean newSet = false;
            if (newValue != null) {
                if (newValue) {
                    newSet = true;
                }
            }
            return oldSet != newSet;
        }
    }
    
    @Override
    public final void setFrameworkValue(final View view, final Object o) {
        final int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    // A null value is passed on to the helper as it is; a value that is not a
                    // Boolean throws ClassCastException at the cast.
                    AccessibilityViewApi.setAccessibilityHeading(view, (Boolean)o);
                }
                else {
                    StateDescriptionApi.setStateDescription(view, (CharSequence)o);
                }
            }
            else {
                AccessibilityViewApi.setAccessibilityPaneTitle(view, (CharSequence)o);
            }
        }
        else {
            AccessibilityViewApi.setScreenReaderFocusable(view, (Boolean)o);
        }
    }
}
