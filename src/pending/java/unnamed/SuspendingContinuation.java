/*
 * Continuation frame for SuspendingTask. When resumed, it saves the result and re-enters the
 * task's execute method with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationImpl {
    public SuspendingTask savedTask;
    public Object result;
    public final SuspendingTask owner;
    public int state;

    public SuspendingContinuation(SuspendingTask task, Continuation2 continuation2) {
        super(continuation2);
        this.owner = task;
    }

    @Override // unnamed.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of state before re-entering execute and leaves the lower bits
        // unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
