/*
 * Static forwarders that set a PopupWindow's epicenter bounds, used by its transitions, and
 * whether the popup is clipped to the screen.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
  public static void setEpicenterBounds(PopupWindow popupWindow, Rect bounds) {
    popupWindow.setEpicenterBounds(bounds);
  }

  public static void setClippedToScreen(PopupWindow popupWindow, boolean isClipped) {
    popupWindow.setIsClippedToScreen(isClipped);
  }
}
