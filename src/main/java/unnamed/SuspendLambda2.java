/*
 * A one-argument suspend lambda whose body only rethrows a failed resume result; otherwise it
 * returns null without suspending. Each invoke builds a fresh instance bound to the given
 * continuation, runs its body at once, then returns null.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SuspendLambda2 extends SuspendLambda implements Function1<Object, Object> {
    public SuspendLambda2(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new SuspendLambda2(1, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        ((SuspendLambda2) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        return null;
    }
}
