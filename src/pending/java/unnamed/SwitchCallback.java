/*
 * One-argument Kotlin function bound to a Sink2 owner. Kind 0 passes a MillisValue's value to
 * onValue. Any other kind passes the result of CommonUtils.positionChange for a pointer change to
 * onPointerChange, then consumes the change.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchCallback extends LambdaBase implements Function1
{
    public final int kind;
    public final Sink2 owner;
    
    public SwitchCallback(final Sink2 owner, final int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }
    
    @Override
    public final Object invoke(final Object o) {
        final int kind = this.kind;
        final Sink2 owner = this.owner;
        if (kind != 0) {
            final PointerInputChange pointerInputChange = (PointerInputChange)o;
            owner.onPointerChange(CommonUtils.positionChange(pointerInputChange, false));
            // Consuming happens after the owner is notified, so the owner receives the change
            // before it is marked as handled.
            pointerInputChange.consume();
        }
        else {
            owner.onValue(((MillisValue)o).value);
        }
        return Unit.INSTANCE;
    }
}
