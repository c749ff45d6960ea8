/*
 * A ValueConsumer with two behaviors chosen by mode. Mode 0 delivers the result to a
 * BitmapResource target, substituting a RequestResult built with -3 when the result is null. Any
 * other mode treats the target as a String key. Under PendingRequests.LOCK it takes that key's
 * callback list out of PendingRequests.PENDING, then passes the result to each callback.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultDispatcher implements ValueConsumer {
    public final int mode;
    public final Object target;

    public ResultDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void dispatch(RequestResult result) {
        switch (this.mode) {
            case 0: {
                RequestResult resultOrError = result == null ? new RequestResult(-3) : result;
                BitmapResource target = (BitmapResource) this.target;
                target.dispatchMessage(resultOrError);
                return;
            }
            default: {
                Object lock = PendingRequests.LOCK;
                ArrayList callbacks;
                synchronized (lock) {
                   ArrayMap pending = PendingRequests.PENDING;
                   callbacks = (ArrayList) pending.get((String) this.target);
                   // Nothing is registered for the key, or an earlier dispatch already removed it,
                   // so there is nothing to deliver.
                   if (callbacks == null) return;
                   pending.remove((String) this.target);
                }
                // Callbacks run after the lock is released; because the list was removed, no later
                // dispatch for this key reaches them again.
                for (int i = 0; i < callbacks.size(); i++) {
                   ValueConsumer callback = (ValueConsumer) callbacks.get(i);
                   callback.accept(result);
                }
                return;
            }
        }
    }

    @Override
    public final void accept(Object value) {
        switch (this.mode) {
            // Both modes route to dispatch; a value that is not a RequestResult throws
            // ClassCastException here.
            case 0: dispatch((RequestResult) value); break;
            default: dispatch((RequestResult) value); break;
        }
    }
}
