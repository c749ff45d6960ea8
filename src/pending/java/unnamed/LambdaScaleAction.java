/*
 * Draw action applied to a DrawScope: it interpolates strokeWidth against brush, wraps the result
 * with brush and flags in a DrawCommand and applies that to the scope through the accessibility
 * key.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LambdaScaleAction extends LambdaBase implements Function1 {
    public final float strokeWidth;
    public final BrushSpec brush;
    public final int flags;

    public LambdaScaleAction(float strokeWidth, BrushSpec brush, int flags) {
        super(1);
        this.strokeWidth = strokeWidth;
        this.brush = brush;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope scope = (DrawScope) obj;
        BrushSpec brushSpec = brush;
        // Lerp.lerp must return a Number, otherwise this cast throws ClassCastException.
        Number number = (Number) Lerp.lerp(strokeWidth, brushSpec);
        DrawCommand command = new DrawCommand(number.floatValue(), brushSpec, flags);
        KProperty[] properties = DrawDefaults.properties;
        AccessibilityKey key = DrawStyles.accessibilityKey;
        KProperty property = DrawDefaults.properties[1];
        key.apply(scope, command);
        return Unit.INSTANCE;
    }
}
