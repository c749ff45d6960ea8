/*
 * A cancellable dispatched task that wraps a completion continuation. It reports that completion
 * as its caller frame when it is a CoroutineStackFrame, and null otherwise. Both resume paths
 * unwrap the result first: resumeCancellable goes through interceptedOrSelf, and resume calls
 * resumeWith on the completion directly.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public class ResumableContinuation extends DispatchedTask implements CoroutineStackFrame {
   public final Continuation completion;

   public ResumableContinuation(Continuation completion, CoroutineContext context) {
      super(context, true, true);
      this.completion = completion;
   }

   @Override
   public final boolean isCancellable() {
      return true;
   }

   @Override
   public final CoroutineStackFrame getCallerFrame() {
      Continuation completion = this.completion;
      CoroutineStackFrame frame;
      if (completion instanceof CoroutineStackFrame) {
         frame = (CoroutineStackFrame)completion;
      } else {
         frame = null;
      }

      return frame;
   }

   @Override
   public void resumeCancellable(Object result) {
      Continuation intercepted = CoroutineUtilsKt.interceptedOrSelf(this.completion);
      ChannelFactoryKt.resumeWithResult(
              AppUtils.unwrapResult(result),
              intercepted
      );
   }

   @Override
   public void resume(Object result) {
      this.completion.resumeWith(
              AppUtils.unwrapResult(result)
      );
   }
}
