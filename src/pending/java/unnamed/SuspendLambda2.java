package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SuspendLambda2 extends SuspendLambda implements Function1 {
    public SuspendLambda2(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new SuspendLambda2(1, completion);
    }

    /**
     * Runs the body once on a fresh instance and ignores its result. This always returns null.
     */
    @Override
    public final Object invoke(Object completion) {
        ((SuspendLambda2) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        Clock.throwOnFailure($result);
        return null;
    }
}
