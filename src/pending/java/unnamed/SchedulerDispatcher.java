/*
 * Runs coroutine work on an RxJava Scheduler. B posts a block for immediate execution. r schedules
 * a DispatchRunnable after a delay in milliseconds and passes the continuation a SwitchFunction
 * that wraps the resulting Disposable. s schedules a delayed block and returns a handle that
 * disposes it. Two instances are equal when they wrap the same scheduler object, which matches the
 * identity-based hashCode.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

public final class SchedulerDispatcher extends rk0 implements TimedDispatch {
    public static final int DEFAULT_FLAGS = 0;
    public final Scheduler scheduler;

    public SchedulerDispatcher(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void B(CoroutineContext context, Runnable block) {
        this.scheduler.scheduleDirect(block);
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof SchedulerDispatcher) && ((SchedulerDispatcher) other).scheduler == this.scheduler;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.scheduler);
    }

    @Override
    public final void r(long timeMillis, x10 continuation) {
        DispatchRunnable runnable = new DispatchRunnable(15, continuation, this);
        Disposable disposable = this.scheduler.scheduleDirect(
                runnable, timeMillis, TimeUnit.MILLISECONDS);
        continuation.e(new SwitchFunction(disposable, 22));
    }

    @Override
    public final tz0 s(long timeMillis, Runnable block, CoroutineContext context) {
        Disposable disposable = this.scheduler.scheduleDirect(block, timeMillis, TimeUnit.MILLISECONDS);
        // Disposing the returned handle cancels the scheduled block if it has not yet run.
        return () -> disposable.dispose();
    }

    @Override
    public final String toString() {
        return this.scheduler.toString();
    }
}
