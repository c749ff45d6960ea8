package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressRunnable implements Runnable {
   public final int kind;
   public final LongPressTouchListener host;

   public LongPressRunnable(LongPressTouchListener host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      LongPressTouchListener host = this.host;
      switch(kind){
      case 0:
         // Kind 0 only stops ancestors from intercepting; a detached view has no parent, hence the
         // null check.
         ViewParent parent = host.view.getParent();
         if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
         }
         break;
      default:
         host.cancelPendingCallbacks();
         View view = host.view;
         // Forwarding starts only for enabled views without long-click handling of their own, and
         // only if onForwardingStarted agrees.
         if (view.isEnabled() && !view.isLongClickable() && host.onForwardingStarted()) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            long now;
            // Send a cancel event so the source view drops its own touch handling
            MotionEvent event = MotionEvent.obtain(now = SystemClock.uptimeMillis(), now, 3, 0.0F, 0.0F, 0);
            view.onTouchEvent(event);
            // The obtained event is recycled right after use and must not be kept.
            event.recycle();
            host.forwarding = true;
         }
      }

   }
}
