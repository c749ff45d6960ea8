/*
 * Function1 whose behaviour depends on kind, which is set by the constructor used. Kind 0 takes a
 * pointer change and records it for velocity. Unless the pointer went up, it also consumes the
 * change and sends its position change to the channel as a DeltaEvent, negated when flag is set.
 * Other kinds add a new listener to a host and return a DisposeAction holding the host and that
 * listener.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConfigurableLambda extends FunctionBase implements Function1 {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object source;

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                final PointerChange change = (PointerChange) o;
                VelocityTracking.addChange((VelocityRecorder) this.target, change);
                // A change that went up is still recorded for velocity but is neither consumed nor
                // sent.
                if (!PointerChanges.changedToUp(change)) {
                    final long position = PointerChanges.positionChange(change, false);
                    change.consume();
                    final SuspendAction action = (SuspendAction) this.source;
                    final DeltaEvent offset = new DeltaEvent(this.flag ? Offsets.times(position, -1.0f) : position);
                    action.trySend(offset);
                }
                return Unit.INSTANCE;
            }
            default: {
                final EffectScope $this$DisposableEffect = (EffectScope) o;
                final List $listeners = (List) this.source;
                final ListenerHost this$0 = (ListenerHost) this.target;
                final HostListener listener = new HostListener(this$0, $listeners, this.flag);
                this$0.listeners.add(listener);
                return new DisposeAction(8, this$0, listener);
            }
        }
    }

    public ConfigurableLambda(final ListenerHost target, final List source, final boolean flag) {
        super(1);
        // Kind 2 falls to the default branch of invoke, since only 0 is matched explicitly.
        this.kind = 2;
        this.target = target;
        this.flag = flag;
        this.source = source;
    }

    public ConfigurableLambda(final Object target, final EventChannel source, final boolean flag) {
        super(1);
        this.kind = 0;
        this.target = target;
        this.source = source;
        this.flag = flag;
    }

}
