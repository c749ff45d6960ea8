/*
 * Runnable that takes a LiveDataHolder's pending value and delivers it through setValue.
 */
package unnamed;

public final class LiveDataPostRunnable implements Runnable {

    public final LiveDataHolder liveData;

    public LiveDataPostRunnable(LiveDataHolder liveData) {
        this.liveData = liveData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj;
        LiveDataHolder holder = this.liveData;
        // The value is taken and reset to NOT_SET under the lock, so a later post starts a new
        // pending value; setValue runs outside the lock.
        synchronized (holder.mDataLock) {
            obj = holder.mPendingData;
            holder.mPendingData = LiveDataHolder.NOT_SET;
        }
        holder.setValue(obj);
    }
}
