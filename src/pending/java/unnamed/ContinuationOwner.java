/*
 * Continuation that keeps state across a suspension of Owner.runSuspend and re-enters it when
 * resumed.
 */
package unnamed;

public final class ContinuationOwner extends ContinuationImpl {
    public Owner cachedOwner;
    public CoroutineScope2 cachedScope;
    public Object result;
    public int label;
    public final Owner hooks;
    

    public ContinuationOwner(Owner hooks, Continuation2 uCont) {
        super(uCont);
        this.hooks = hooks;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so 1 becomes -2147483647, then re-enters runSuspend with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return Owner.runSuspend(hooks, this, null);
    }
}
