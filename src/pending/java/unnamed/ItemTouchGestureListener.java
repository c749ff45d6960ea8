/*
 * Gesture listener that turns a long press on a RecyclerView item into a drag selection through
 * ItemTouchHelperHost. onLongPress finds the child under the event, checks its movement flags and
 * the active pointer, seeds the host's start position and offsets, and then calls select.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

  public final ItemTouchHelperHost helper;

  /**
   * Set this to false to make onLongPress ignore presses.
   */
  public boolean longPressEnabled = true;

  public ItemTouchGestureListener(ItemTouchHelperHost helper) {
    this.helper = helper;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // Claims every down event rather than the default false.
    return true;
  }

  @Override
  public void onLongPress(MotionEvent e) {
    if (!longPressEnabled) {
      return;
    }
    var helper = this.helper;

    var child = helper.findChildViewAt(e);
    if (child != null) {
      var vh = helper.recyclerView.getChildViewHolder(child);
      if (vh != null) {
        var callback = helper.callback;
        var recyclerView = helper.recyclerView;
        int movementFlags = callback.getMovementFlags(recyclerView, vh);
        // Only start a drag when the flags, resolved for the layout direction, allow dragging.
        if ((ItemTouchCallback.convertToAbsoluteDirection(movementFlags, recyclerView.getLayoutDirection())
            & 0xff0000) == 0) {
          return;
        }
        // Only the pointer the host is tracking may start the drag; for any other pointer, nothing
        // changes.
        if (e.getPointerId(0) == helper.activePointerId) {
          var index = e.findPointerIndex(helper.activePointerId);
          var x = e.getX(index);
          var y = e.getY(index);
          helper.initialX = x;
          helper.initialY = y;
          // Zeroed so that the drag offsets are measured from the press point just recorded.
          helper.dX = helper.dY = 0f;
          helper.select(vh, 2);
        }
      }
    }
  }
}
