/*
 * Continuation state for DraggableNode.onPreFling that holds the label, a saved long and the last
 * result. Resuming re-enters onPreFling with two zero arguments and this object.
 */
package unnamed;

public final class SuspendStateMachine extends ContinuationImpl {
   public long resumeState;
   public Object result;
   public int label;
   public final DraggableNode owner;

   public SuspendStateMachine(DraggableNode owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks this call as a resumption of the suspended call.
      this.label |= Integer.MIN_VALUE;
      return this.owner.onPreFling(0L, 0L, this);
   }
}
