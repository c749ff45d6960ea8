/*
 * Modifier element that hands its drawing to a delegate and acts as a one-element chain for fold,
 * any and plus.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextElement2 implements CoroutineElement {
    public final Delegate delegate;
    
    public ContextElement2(Delegate delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final Modifier plus(Modifier other) {
        return ComposeUtils.combineModifiers(this, other);
    }
    
    @Override
    public final void dispatch(ContentDrawScope scope) {
        delegate.dispatch(scope);
    }
    
    @Override
    public final Object fold(Object initial, Function2 operator) {
        // Folding over a single element means operator runs exactly once, with initial and this.
        return operator.invoke(initial, this);
    }
    
    @Override
    public final boolean any(Function1 predicate) {
        // The predicate must return a Boolean, and a null result throws on unboxing.
        return (Boolean) predicate.invoke(this);
    }
    
}
