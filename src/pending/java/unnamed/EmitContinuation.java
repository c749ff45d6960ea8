/*
 * Continuation for Emitter.emit: on resume it saves the result, sets the sign bit of label and
 * calls emit again with null and itself.
 */
package unnamed;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final Emitter owner;

    public EmitContinuation(Emitter owner, Continuation2 uCont) {
        super(uCont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
