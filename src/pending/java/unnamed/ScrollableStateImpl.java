/*
 * Scrollable state that hands each raw scroll delta to a supplied function and reports scrolling
 * as possible in both directions. scroll runs the block through a suspend lambda that holds this
 * state. isScrollInProgress reads an observable Boolean that starts false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScrollableStateImpl implements ScrollableStateApi {
    public final Function1 onScrollDelta;
    public final ScrollMutex scrollMutex;
    public final ObservableState scrollInProgress;
    public final StateScrollScope overscrollEffect;

    public ScrollableStateImpl(Function1 function1) {
        this.onScrollDelta = function1;
        this.overscrollEffect = new StateScrollScope(this);
        this.scrollMutex = new ScrollMutex();
        this.scrollInProgress = AnimationListenerAdapter.createState(Boolean.FALSE, StructuralEquality.INSTANCE);
    }

    @Override
    public final boolean isScrollInProgress() {
        return ((Boolean) this.scrollInProgress.getValue()).booleanValue();
    }

    @Override
    public final boolean canScrollForward() {
        return true;
    }

    @Override
    public final Object scroll(TicketQueue priority, Function2 block, Continuation2 continuation) {
        Object result = Helpers.runInScope(new ScrollSuspendLambda(this, priority, block, null), continuation);
        // The suspended marker is passed up so the caller suspends; any completed result is
        // replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final boolean canScrollBackward() {
        return true;
    }

    @Override
    public final float dispatchRawDelta(float f) {
        // The delta is boxed for the function, whose result must be a Number or the cast throws.
        return ((Number) this.onScrollDelta.invoke(Float.valueOf(f))).floatValue();
    }
}
