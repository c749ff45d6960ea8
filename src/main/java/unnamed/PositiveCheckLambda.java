/*
 * A two-argument suspend lambda that tests whether an integer is greater than zero. invoke unboxes
 * the number and calls create, which builds a fresh instance holding that value and the
 * continuation. It then runs invokeSuspend on that instance with Unit. invokeSuspend rethrows any
 * failure carried in the passed result and returns the boolean without suspending.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

public final class PositiveCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Integer under test; create sets it before invokeSuspend reads it.
     */
    public int value;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PositiveCheckLambda lambda = new PositiveCheckLambda(2, completion);
        lambda.value = ((Number) value).intValue();
        return lambda;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int intValue = ((Number) p1).intValue();
        Continuation continuation = (Continuation) p2;
        PositiveCheckLambda lambda = (PositiveCheckLambda) create(Integer.valueOf(intValue), continuation);
        Unit unit = Unit.INSTANCE;
        return lambda.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return this.value > 0;
    }

    public PositiveCheckLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
