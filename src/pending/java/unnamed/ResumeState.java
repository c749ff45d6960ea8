/*
 * Holds the suspended state of FlowCollecting.collectAll: the saved collector and flow, the last
 * resume value and its flags.
 */
package unnamed;

public final class ResumeState extends ContinuationImpl {
   public Object result;
   public int resumeFlags;
   public ValueCollector collector;
   public ValueHolder flow;

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of resumeFlags, then re-enters collectAll with null arguments and this
      // object as its continuation.
      this.resumeFlags |= Integer.MIN_VALUE;
      return FlowCollecting.collectAll(null, null, this);
   }

   public ResumeState(Continuation continuation) {
      super(continuation);
   }
}
