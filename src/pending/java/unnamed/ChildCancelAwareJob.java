/*
 * A resumable continuation whose exception handling treats ChildCancelledException as already
 * handled and cancels with any other throwable as the cause.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.internal.ChildCancelledException;

public final class ChildCancelAwareJob extends ResumableContinuation {
    public ChildCancelAwareJob(Continuation2 continuation, CoroutineContext context) {
        super(continuation, context);
    }

    @Override
    public final boolean handleException(Throwable e) {
        // Returning true reports the exception as handled without cancelling.
        if (e instanceof ChildCancelledException) return true;
        return cancelWithCause(e);
    }
}
