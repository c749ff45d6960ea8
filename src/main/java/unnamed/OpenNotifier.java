/*
 * A one-argument suspend lambda that, when run, writes an "onOpen" debug entry through the logger
 * held by its ErrorSource and completes with Unit. invoke builds a fresh copy bound to the given
 * continuation through create and runs it at once, so each call gets its own coroutine state.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class OpenNotifier extends SuspendLambda implements Function1<Object, Object> {
   public final ErrorSource source;

   public OpenNotifier(ErrorSource source, Continuation continuation) {
      super(1, continuation);
      this.source = source;
   }

   @Override
   public final Continuation create(Continuation continuation) {
      return new OpenNotifier(this.source, continuation);
   }

   @Override
   public final Object invoke(Object continuation) {
      return ((OpenNotifier)this.create((Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failure delivered as the resume value is rethrown here, before anything is logged.
      ResultKt.throwOnFailure(result);
      TaggedLogger.debug((TaggedLogger) this.source.logger, "onOpen", new Object[0]);
      return Unit.INSTANCE;
   }
}
