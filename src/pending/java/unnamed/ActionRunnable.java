/*
 * Runnable whose kind field picks its action. Kind 0 stores a new connectivity flag on a monitor's
 * state on the main thread and tells the listener only when the value changed. Kind 1 forwards the
 * flag to a receiver's listener. Any other kind drives a PinView cursor blink that reposts itself
 * every 500 ms. The target is cast to the type its kind expects, so kind and target must match at
 * construction.
 */
package unnamed;

import android.text.InputFilter;

import com.chaos.view.PinView;

public final class ActionRunnable implements Runnable
{
    public int kind;
    public boolean flag;
    public final Object target;
    
    public ActionRunnable(final int kind, final Object target, final boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
    
    /**
     * Sets kind 2 for the cursor-blink path; flag stays false, so run keeps blinking.
     */
    public ActionRunnable(final PinView target) {
        this.kind = 2;
        this.target = target;
    }
    
    public ActionRunnable(final PinView target, final int tag) {
        this(target);
    }
    
    @Override
    public final void run() {
        final int kind = this.kind;
        final Object target = this.target;
        if (kind == 0) {
            final ConnectivityMonitor monitor = (ConnectivityMonitor)target;
            final boolean flag = this.flag;
            monitor.getClass();
            ThreadChecks.assertMainThread();
            final ConnectivityState state = monitor.state;
            final boolean connected = state.connected;
            state.connected = flag;
            if (connected != flag) {
                ((ConnectivityListener)state.glide).onConnectivityChanged(flag);
            }
            return;
        }
        if (kind != 1) {
            // A true flag ends the blink cycle: run returns without toggling or reposting.
            if (this.flag) {
                return;
            }
            final PinView pinView = (PinView)target;
            // Removing pending copies of this runnable first keeps a single blink loop running
            // even if run was posted more than once.
            pinView.removeCallbacks((Runnable)this);
            final InputFilter[] filters = PinView.T;
            // Blink the cursor while the view is focused and the cursor is shown.
            if (pinView.isCursorVisible() && pinView.isFocused()) {
                pinView.d(pinView.L ^ true);
                pinView.postDelayed((Runnable)this, (long)500);
            }
        }
        else {
            ((ConnectivityReceiver)target).listener.onConnectivityChanged(this.flag);
        }
    }
}
