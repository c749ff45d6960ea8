/*
 * An abstract touch listener that turns a drag started on a view into forwarding of touch events
 * to a popup's list. On ACTION_DOWN it posts two delayed runnables. A move that leaves the view's
 * bounds plus touch slop cancels them, stops the parent from intercepting and asks the subclass
 * through onForwardingStarted whether to begin. While forwarding, each event is moved from this
 * view's screen position into the list's coordinates and handed to the list. When the list
 * declines the event or the gesture ends, the popup is dismissed. Subclasses supply the popup and
 * the start decision.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class LongPressTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
  /**
   * Delay for tapRunnable, set once in the constructor.
   */
  public final int longPressTimeout;
  public LongPressRunnable longPressRunnable;
  /**
   * Scratch array reused for both getLocationOnScreen calls, so forwarding allocates no array per
   * event.
   */
  public final int[] locationBuffer = new int[2];
  public boolean forwarding;
  /**
   * Pointer whose moves are tracked; set on ACTION_DOWN and reset to -1 on detach.
   */
  public int activePointerId;
  public final float touchSlop;
  public final View view;
  public final int tapTimeout;
  public LongPressRunnable tapRunnable;

  public abstract ShowableListPopup getPopup();

  public abstract boolean onForwardingStarted();

  /**
   * Removes whichever runnables have been created, so pending ones do not run after the gesture
   * ends or forwarding starts.
   */
  public final void cancelPendingCallbacks() {
    View view = this.view;
    if (this.tapRunnable != null) {
      view.removeCallbacks(this.tapRunnable);
    }
    if (this.longPressRunnable != null) {
      view.removeCallbacks(this.longPressRunnable);
    }
  }

  public LongPressTouchListener(View view) {
    this.view = view;
    view.setLongClickable(true);
    view.addOnAttachStateChangeListener(this);
    touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    tapTimeout = ViewConfiguration.getTapTimeout();
    // The midpoint of the tap and long-press timeouts, with integer division; for example, 100 ms
    // and 400 ms give 250 ms.
    longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
  }

  public final boolean onTouch(View v, MotionEvent motionEvent) {
    boolean wasForwarding = this.forwarding;
    View view = this.view;
    boolean nowForwarding;
    if (wasForwarding) {
      // Keep forwarding while the popup's list accepts the event and the gesture goes on.
      boolean forwarded = false;
      ShowableListPopup popupWindow = getPopup();
      if (popupWindow != null && popupWindow.isShowing()) {
        ListViewBase listView = (ListViewBase) popupWindow.getListView();
        if (listView != null && listView.isShown()) {
          // obtainNoHistory makes a separate copy without historical samples, which is offset and
          // recycled while the caller's event stays untouched.
          MotionEvent forwardedEvent = MotionEvent.obtainNoHistory(motionEvent);
          int[] location = this.locationBuffer;
          // Adding this view's screen origin and subtracting the list's converts the touch into
          // list coordinates. For example, with the view at (100, 200), the list at (40, 500) and
          // a touch at (10, 10), the result is (70, -290).
          view.getLocationOnScreen(location);
          forwardedEvent.offsetLocation(location[0], location[1]);
          listView.getLocationOnScreen(location);
          forwardedEvent.offsetLocation(-location[0], -location[1]);
          boolean handled = listView.onForwardedEvent(forwardedEvent, activePointerId);
          forwardedEvent.recycle();
          int actionMasked = motionEvent.getActionMasked();
          // UP and CANCEL end forwarding even when the list handled them.
          forwarded = handled
                  && actionMasked != MotionEvent.ACTION_UP
                  && actionMasked != MotionEvent.ACTION_CANCEL;
        }
      }
      // When forwarding stops, dismissPopup runs. The base version returns true, so forwarding
      // ends; an override returning false would keep it on.
      nowForwarding = forwarded || !dismissPopup();
    } else {
      nowForwarding = false;
      // A disabled view never starts forwarding, though it still returns false for the event.
      if (view.isEnabled()) {
        switch (motionEvent.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
            activePointerId = motionEvent.getPointerId(0);
            if (longPressRunnable == null) {
              longPressRunnable = new LongPressRunnable(this, 0);
            }
            // longPressRunnable (mode 0) runs after tapTimeout and tapRunnable (mode 1) after
            // longPressTimeout. Both are created lazily and reused across gestures.
            view.postDelayed(longPressRunnable, tapTimeout);
            if (tapRunnable == null) {
              tapRunnable = new LongPressRunnable(this, 1);
            }
            view.postDelayed(tapRunnable, longPressTimeout);
            break;
          case MotionEvent.ACTION_MOVE:
            int findPointerIndex = motionEvent.findPointerIndex(activePointerId);
            // A move event that does not carry the tracked pointer is ignored.
            if (findPointerIndex < 0) {
              break;
            }
            float x = motionEvent.getX(findPointerIndex);
            float y = motionEvent.getY(findPointerIndex);
            float touchSlop = this.touchSlop;
            // Moves that stay within the view's size, extended by touchSlop on every side, do not
            // start forwarding. For example, with a width of 200 and a slop of 8, x is accepted
            // from -8 up to but not including 208.
            if (x >= (-touchSlop) && y >= (-touchSlop)
                    && x < ((float) (view.getRight() - view.getLeft())) + touchSlop
                    && y < ((float) (view.getBottom() - view.getTop())) + touchSlop) {
              break;
            }
            cancelPendingCallbacks();
            // Keeps ancestors from intercepting the rest of the gesture once forwarding may begin.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            nowForwarding = onForwardingStarted();
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
            cancelPendingCallbacks();
            break;
        }
      }
      if (nowForwarding) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Action 3 is ACTION_CANCEL. This synthetic cancel at (0, 0) makes the view abandon its
        // own handling of the gesture now that events go to the popup.
        MotionEvent motionEventObtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
        view.onTouchEvent(motionEventObtain);
        motionEventObtain.recycle();
      }
    }
    this.forwarding = nowForwarding;
    // The event counts as consumed if forwarding was on before or is on now, so the event that
    // ends forwarding is still consumed.
    return nowForwarding || wasForwarding;
  }

  /**
   * Dismisses the popup only if one exists and is showing, and reports true in every case.
   */
  public boolean dismissPopup() {
    ShowableListPopup popupWindow = getPopup();
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    return true;
  }

  @Override // android.view.View.OnAttachStateChangeListener
  public final void onViewAttachedToWindow(View v) {
  }

  @Override // android.view.View.OnAttachStateChangeListener
  public final void onViewDetachedFromWindow(View v) {
    // Detaching abandons any gesture in progress: forwarding ends, the pointer is cleared and
    // longPressRunnable is removed from the queue.
    forwarding = false;
    activePointerId = -1;
    if (longPressRunnable != null) {
      view.removeCallbacks(longPressRunnable);
    }
  }
}
