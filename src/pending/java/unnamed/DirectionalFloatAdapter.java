/*
 * Turns a single float into a packed offset through the drag controller and runs it through the
 * mapper. It then reads back one component: x when the controller's orientation is Horizontal, and
 * y for any other orientation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class DirectionalFloatAdapter implements FloatConsumer {
    public final DragController converter;
    public final Function1 mapper;

    public DirectionalFloatAdapter(DragController converter, OffsetMapper mapper) {
        this.converter = converter;
        this.mapper = mapper;
    }

    @Override
    public final float consume(float value) {
        long converted = this.converter.toOffset(value);
        MillisValue resultValue = new MillisValue(converted);
        // The mapper must return a MillisValue; any other result fails this cast.
        long mapped = ((MillisValue) this.mapper.invoke(resultValue)).packed;
        Axis orientation = this.converter.orientation;
        float result;
        if (orientation == Axis.Horizontal) {
            result = MillisValue.getX(mapped);
        } else {
            result = MillisValue.getY(mapped);
        }

        return result;
    }
}
