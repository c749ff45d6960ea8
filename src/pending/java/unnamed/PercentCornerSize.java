/*
 * Corner size given as a percentage of a packed size's smaller dimension. The value is validated
 * to 0 to 100 when built and compared by exact float value.
 */
package unnamed;

public final class PercentCornerSize implements CornerShapeSize {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
        // The value is stored before the check, but the object is never returned when the check
        // throws; NaN passes, because both comparisons are false for it.
        if (f < 0.0f || f > 100.0f) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override // unnamed.CornerShapeSize
    public final float toPx(long j, Density density) {
        // Scales PackedSize.minDimension(j) by percent over 100; for example, 25% of 80 gives 0.25
        // * 80 = 20. Density is not used.
        return (this.percent / 100.0f) * PackedSize.minDimension(j);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof PercentCornerSize) && Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the float bit pattern, which agrees with equals' Float.compare, so 0.0 and -0.0
        // differ in both.
        return Float.floatToIntBits(this.percent);
    }

    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
