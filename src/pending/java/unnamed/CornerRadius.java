/*
 * Reads two floats packed into one long, x from the high 32 bits and y from the low 32 bits, and
 * formats them for display. Radii are compared as raw longs, so two are equal only when their bit
 * patterns match.
 */
package unnamed;

public abstract class CornerRadius {
    public static final long Zero = PackedSize2.pack(0.0f, 0.0f);
    public static final int DefaultFlags = 0;

    public static final boolean areEqual(long firstRadius, long secondRadius) {
        return firstRadius == secondRadius;
    }

    public static final float getX(long value) {
        return Float.intBitsToFloat((int) (value >> 32));
    }

    public static final float getY(long value) {
        return Float.intBitsToFloat((int) (value & 0xFFFFFFFFL));
    }

    /**
     * Equal x and y print as circular with a single value; otherwise the radius prints as
     * elliptical with both values, each formatted by sw5.t2. NaN never equals itself, so a NaN
     * radius takes the elliptical branch.
     */
    public static String describe(long value) {
        float x = getX(value);
        float y = getY(value);
        if (x == y) {
            return "CornerRadius.circular(" + sw5.t2(getX(value)) + ')';
        } else {
            float f1 = getX(value);
            float f2 = getY(value);
            return "CornerRadius.elliptical(" + sw5.t2(f1) + ", " + sw5.t2(f2) + ')';
        }
    }
}
