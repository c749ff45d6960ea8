/*
 * Three-argument callback whose kind picks one action: 0 runs a cancellation callback with a value
 * and context, 1 releases a lock for an owner, and any other value stores a completion's value on
 * the lock and then releases it. Each case returns Unit, and p1 is cast to Throwable but not
 * otherwise used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class TriAction implements TriFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public TriAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (kind) {
        case 0:
            Function1 function = (Function1)first;
            Object value = second;
            Throwable throwable = (Throwable)p1;
            CoroutineContext context = (CoroutineContext)p3;
            DelegatableNodeKt.callOnCancellation(function, value, context);
            return Unit.INSTANCE;
        case 1:
            LockImpl self = (LockImpl)first;
            Object owner = second;
            throwable = (Throwable)p1;
            context = (CoroutineContext)p3;
            self.release(owner);
            return Unit.INSTANCE;
        default:
            self = (LockImpl)first;
            Completion state = (Completion)second;
            throwable = (Throwable)p1;
            Unit tmp = (Unit)p2;
            context = (CoroutineContext)p3;
            // Stores state.value through the updater, then releases with that same value; kinds
            // such as 2 or -1 land here.
            LockImpl.updater.set(self, state.value);
            self.release(state.value);
            return Unit.INSTANCE;
        }
    }
}
