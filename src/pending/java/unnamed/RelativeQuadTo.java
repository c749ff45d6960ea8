/*
 * Immutable path command for a relative quadratic curve: a control-point offset (dx1, dy1) and an
 * end-point offset (dx2, dy2). Equality, hashing and toString cover all four floats.
 */
package unnamed;

public final class RelativeQuadTo extends PathCommand {
    public final float dx1;
    public final float dx2;
    public final float dy1;
    public final float dy2;

    public RelativeQuadTo(float dx1, float dy1, float dx2, float dy2) {
        super(false, true, 1);
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
    }

    /**
     * Uses Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, unlike ==.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeQuadTo)) {
            return false;
        }
        RelativeQuadTo relativeQuadTo = (RelativeQuadTo) obj;
        if (Float.compare(this.dx1, relativeQuadTo.dx1) != 0) {
            return false;
        }
        if (Float.compare(this.dy1, relativeQuadTo.dy1) != 0) {
            return false;
        }
        if (Float.compare(this.dx2, relativeQuadTo.dx2) != 0) {
            return false;
        }
        if (Float.compare(this.dy2, relativeQuadTo.dy2) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Combines the four values in the order dx1, dy1, dx2, dy2 with 31 as the multiplier: it
     * starts from dx1's bit pattern times 31 and adds dy2's bit pattern last.
     */
    public final int hashCode() {
        return Float.floatToIntBits(this.dy2) + CommonUtilsKt.hashFloat(this.dx2, CommonUtilsKt.hashFloat(this.dy1, Float.floatToIntBits(this.dx1) * 31, 31), 31);
    }

    /**
     * Produces text such as RelativeQuadTo(dx1=1.0, dy1=2.0, dx2=3.0, dy2=4.0), with the last
     * value and the closing parenthesis added by the helper.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("RelativeQuadTo(dx1=").append(this.dx1);
        sb.append(", dy1=");
        sb.append(this.dy1);
        sb.append(", dx2=");
        sb.append(this.dx2);
        sb.append(", dy2=");
        return Helpers.appendFloatChar(sb, this.dy2, ')');
    }
}
