/*
 * Bundles a shape, a border, a margin held as float state and an optional dash effect; the
 * constructor applies defaults from a bit mask before storing them.
 */
package unnamed;

public final class ShapeBorderStyle {
    public final ShapeDescriptor shape;
    public final BorderDescriptor border;
    public final FloatDimension margin;
    public final DashEffect dashEffect;

    /**
     * Bit 4 forces the margin to 0, and bit 8 creates a DashEffect with true and
     * DashStyle.DEFAULT; otherwise dashEffect is null. For example, mask 12 gives a margin of 0
     * and the default dash effect.
     */
    public ShapeBorderStyle(ShapeDescriptor shape, BorderDescriptor border, float margin, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            margin = 0.0f;
        }
        DashEffect dashEffect;
        if ((defaultsMask & 8) != 0) {
            DashStyle dashStyle = DashStyle.DEFAULT;
            dashEffect = new DashEffect(true, dashStyle);
        } else {
            dashEffect = null;
        }
        this.shape = shape;
        this.border = border;
        this.margin = ChannelFactoryKt.createFloatState(margin);
        this.dashEffect = dashEffect;
    }
}
