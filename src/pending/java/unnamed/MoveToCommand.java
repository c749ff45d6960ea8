/*
 * Holds a move-to point for a path, passing false, false and 3 to PathCommand, and gives value
 * equality on both coordinates.
 */
package unnamed;

public final class MoveToCommand extends PathCommand {
    public final float pointX;
    public final float pointY;

    public MoveToCommand(float pointX, float pointY) {
        super(false, false, 3);
        this.pointX = pointX;
        this.pointY = pointY;
    }

    /**
     * Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
     * bit-based hashCode, so equal commands always hash alike.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        } else if (!(obj instanceof MoveToCommand)) {
            return false;
        } else {
            MoveToCommand other = (MoveToCommand) obj;
            if (Float.compare(this.pointX, other.pointX) != 0) {
                return false;
            } else if (Float.compare(this.pointY, other.pointY) != 0) {
                result = false;
            }

            return result;
        }
    }

    @Override
    public final int hashCode() {
        // Example: the point (1.0, 0.0) hashes to 0x3F800000 * 31, wrapping around in int
        // arithmetic.
        return Float.floatToIntBits(this.pointX) * 31 + Float.floatToIntBits(this.pointY);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MoveTo(x=");
        sb.append(this.pointX);
        sb.append(", y=");
        // Returns what Helpers.appendFloatChar gives for y and ')', after the x part has been
        // appended.
        return Helpers.appendFloatChar(sb, this.pointY, ')');
    }
}
