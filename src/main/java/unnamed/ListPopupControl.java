/*
 * Contract for a popup list control: checking whether it is showing, dismissing it, setting title,
 * size, horizontal offset, background and adapter, and reading the selected position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopupControl {
    boolean isShowing();

    int getHorizontalOffset();

    void setHorizontalOffset(int offset);

    CharSequence getTitle();

    void dismiss();

    Drawable getBackground();

    void setTitle(CharSequence title);

    void setWidth(int width);

    void setHeight(int height);

    void setSize(int width, int height);

    int getSelectedPosition();

    void setAdapter(ListAdapter adapter);

    void setBackgroundDrawable(Drawable drawable);
}
