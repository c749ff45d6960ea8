/*
 * Continuation state for PageLoader.load that keeps the resume label, the result and the locals
 * across suspension points.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {

    public int label;
    public CollectorFunction dataSource;

    public final PageLoader owner;

    public CursorState cursor;

    public PageLoader stateHolder;

    public Priority page;
    public Object result;

    public SuspendContinuation(PageLoader pageLoader, ParentContinuation continuation) {
        super(continuation);
        this.owner = pageLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit on label marks the call as a resumption, so load continues from
        // this continuation's saved state.
        this.label |= Integer.MIN_VALUE;
        return PageLoader.load(this.owner, null, this);
    }
}
