/*
 * A shape whose outline is always a rectangle from a zero offset spanning the given packed size;
 * layout direction and density are ignored.
 */
package unnamed;

public final class RectangleShape implements Shape {
    @Override
    public final DelayKt createOutline(long j, LayoutDirection layoutDirection, Density density) {
        return new ValueWrapper(PackedSize2.rectOf(MillisValue.ZERO, j));
    }

    @Override
    public final String toString() {
        return "RectangleShape";
    }
}
