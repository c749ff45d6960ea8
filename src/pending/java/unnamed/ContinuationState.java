/*
 * Holds the suspended state of QueueRunner.runInQueue between resumptions: the values it saves and
 * the value it is resumed with.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContinuationState extends ContinuationImpl {
   public TicketQueue sessionState;
   public Function2 callback;
   public QueueRunner mediaState;
   public Object result;
   public int resumeFlags;
   public final QueueRunner owner;

   public ContinuationState(QueueRunner owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Stores the resume value and sets the top bit of resumeFlags, then re-enters runInQueue
      // with null arguments and this object as its continuation.
      this.resumeFlags |= Integer.MIN_VALUE;
      return this.owner.runInQueue(null, null, this);
   }
}
