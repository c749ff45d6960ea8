/*
 * Two-argument suspend lambda that checks whether the state passed to it is the very same object
 * as the captured anchor state. invoke builds a fresh instance through create, which stores the
 * argument in value, then runs invokeSuspend, which finishes at once without suspending and
 * returns a Boolean.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.datastore.core.Data;
import androidx.datastore.core.Final;
import androidx.datastore.core.State;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AnchorCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State anchor;
    public Object value;

    public AnchorCheckCoroutine(State dataStoreResult, Continuation continuation) {
        super(2, continuation);
        this.anchor = dataStoreResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AnchorCheckCoroutine coroutine = new AnchorCheckCoroutine(this.anchor, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        return ((AnchorCheckCoroutine) create((State) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSignal = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception if the coroutine was resumed with a failure result, before any
        // state is read.
        ResultKt.throwOnFailure(obj);
        State result = (State) this.value;
        State anchor = this.anchor;
        // Identity comparison, not equals: if anchor is a Data or Final state the answer is false
        // even when result is that same object.
        return !(anchor instanceof Data) && !(anchor instanceof Final) && result == anchor;
    }
}
