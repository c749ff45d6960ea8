/*
 * Menu popup list window that relays item hover and click events to an optional outside listener.
 * createPopupView registers this window as the list view's hover listener, so events from the list
 * reach onItemHover, which passes them on to forwardListener. A static initialiser looks up a
 * hidden PopupWindow method by reflection, once per class load.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow2 extends ListPopupWindowBase implements MenuItemListener {
    /**
     * Null on API 29 and above, or when the lookup fails, so code that uses it must check for
     * null.
     */
    public static final Method setTouchModalMethod;

    public MenuItemListener forwardListener;

    @Override
    public final ListViewBase createPopupView(Context context, boolean popupBackground) {
        MenuPopupWindow2$MyDropDownListView listView = new MenuPopupWindow2$MyDropDownListView(context, popupBackground);
        listView.setHoverListener(this);
        return listView;
    }

    @Override
    public final void onItemHover(MenuBuilder menu, MenuItem item) {
        // With no forwardListener set, hover and click events are dropped.
        MenuItemListener listener = this.forwardListener;
        if (listener != null) {
            listener.onItemHover(menu, item);
        }

    }

    @Override
    public final void onItemClick(MenuBuilder menu, MenuItemImpl item) {
        MenuItemListener listener = this.forwardListener;
        if (listener != null) {
            listener.onItemClick(menu, item);
        }

    }

    public MenuPopupWindow2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    static {
        Method method = null;
        // Hidden PopupWindow API, looked up reflectively on API 28 and below
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            } catch (NoSuchMethodException e) {
                Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
            }
        }

        setTouchModalMethod = method;
    }
}
