package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Yields true only when the incoming result is the same object as anchor and anchor is neither a
 * SuccessResult nor an ErrorResult.
 */
public final class AnchorCheckCoroutine extends SuspendBlock implements Function2 {
    public final DataStoreResult anchor;
    public Object value;

    public AnchorCheckCoroutine(DataStoreResult dataStoreResult, ContinuationRef continuation) {
        super(2, continuation);
        this.anchor = dataStoreResult;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        AnchorCheckCoroutine coroutine = new AnchorCheckCoroutine(this.anchor, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        // Builds a fresh instance for each call so value is never shared between runs.
        return ((AnchorCheckCoroutine) create((DataStoreResult) input, (ContinuationRef) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSignal coroutineSignal = CoroutineSignal.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any field is read.
        ResultChecks.throwOnFailure(obj);
        DataStoreResult result = (DataStoreResult) this.value;
        DataStoreResult anchor = this.anchor;
        return !(anchor instanceof SuccessResult) && !(anchor instanceof ErrorResult) && result == anchor;
    }
}
