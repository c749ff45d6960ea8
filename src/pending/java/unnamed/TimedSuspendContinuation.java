/*
 * A continuation for DragController.fling. When resumed it records the result, sets the top bit of
 * resumeState, and calls fling again with 0L and this continuation, returning whatever fling
 * returns.
 */
package unnamed;

public final class TimedSuspendContinuation extends ContinuationImpl {
    public FlagHolder suspendedFlow;
    public Object result;
    public int resumeState;
    public final DragController delayer;

    public TimedSuspendContinuation(DragController delayer, Continuation2 completion) {
        super(completion);
        this.delayer = delayer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.resumeState |= Integer.MIN_VALUE;
        DragController delayer = this.delayer;
        Continuation2 continuation = this;
        return delayer.fling(0L, (TimedSuspendContinuation) continuation);
    }
}
