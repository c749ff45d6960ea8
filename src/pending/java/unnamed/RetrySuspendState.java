/*
 * Continuation state for suspendRetry: invokeSuspend stores the result, sets the sign bit of
 * label, and re-enters suspendRetry with this object as its continuation.
 */
package unnamed;

public final class RetrySuspendState extends ContinuationImpl {
   public Throwable exception;
   public int label;
   public Object result;

   public RetrySuspendState(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return DelegatableNodeKt.suspendRetry(null, null, null, this);
   }
}
