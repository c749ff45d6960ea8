/*
 * Suspend lambda of one argument that ignores its input and yields the captured text. Calling
 * invoke builds a fresh copy bound to the given continuation and runs its body at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConstantValueLambda extends SuspendLambda implements Function1<Object, Object> {
    public final String text;

    public ConstantValueLambda(String text, Continuation continuation) {
        super(1, continuation);
        this.text = text;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ConstantValueLambda(text, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConstantValueLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown here, so text is returned only on success.
        ResultKt.throwOnFailure(obj);
        return text;
    }
}
