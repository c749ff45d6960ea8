package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Suspend lambda that ignores its argument and returns the captured text. create copies text into
 * a new instance for each continuation.
 */
public final class ConstantValueLambda extends SuspendingLambda implements Function1 {
    public final String text;

    public ConstantValueLambda(String text, Continuation2 continuation) {
        super(1, continuation);
        this.text = text;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation) {
        return new ConstantValueLambda(text, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConstantValueLambda) create((Continuation2) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if resumed with a failure result.
        ResultHelpers.throwOnFailure(obj);
        return text;
    }
}
