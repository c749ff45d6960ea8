/*
 * An immutable straight-line path segment to the point (x, y), with value equality on both
 * coordinates; the superclass receives false, false and 3.
 */
package unnamed;

public final class LineToSegment extends PathSegment {
    public final float x;
    public final float y;

    public LineToSegment(float x, float y) {
        super(false, false, 3);
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LineToSegment)) return false;
        LineToSegment segment = (LineToSegment) other;
        // Float.compare instead of == treats NaN as equal to itself and tells 0.0f from -0.0f,
        // which keeps equals consistent with the floatToIntBits-based hashCode.
        if (Float.compare(this.x, segment.x) != 0) return false;
        return Float.compare(this.y, segment.y) == 0;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(this.x);
        // Combines the two bit patterns with the usual multiplier of 31, giving x's bits times 31
        // plus y's bits.
        return Float.floatToIntBits(this.y) + (result * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LineTo(x=");
        sb.append(this.x);
        sb.append(", y=");
        return Helpers.appendFloatChar(sb, this.y, ')');
    }
}
