/*
 * Represents a 2D size as two float bit patterns packed in one long. The static helpers take the
 * raw long, so callers can skip the wrapper object. UnspecifiedSize marks a missing size: the
 * width and height accessors reject it, while asString prints a fixed label for it.
 */
package unnamed;

public final class PackedSize {
   public static final int stable = 0;
   public static final long ZeroSize = ComposeUtils.packFloats(0.0F, 0.0F);
   /**
    * Checks compare the raw long with ==, so only this exact bit pattern counts as unspecified.
    */
   public static final long UnspecifiedSize = ComposeUtils.packFloats(Float.NaN, Float.NaN);
   public final long packedValue;

   public PackedSize(long packedValue) {
      this.packedValue = packedValue;
   }

   public static final boolean areEqual(long first, long second) {
      return first == second;
   }

   // Height is stored in the low 32 bits.
   public static final float getHeight(long packed) {
      if (packed == UnspecifiedSize) {
         throw new IllegalStateException("Size is unspecified");
      }
      return Float.intBitsToFloat((int) (packed & 0xffffffffL));
   }

   public static final float getMinDimension(long packed) {
      // Absolute values make negative dimensions count by magnitude, so width -5 and height 3 give
      // 3.
      return Math.min(Math.abs(getWidth(packed)), Math.abs(getHeight(packed)));
   }

   // Width is stored in the high 32 bits.
   public static final float getWidth(long packed) {
      if (packed == UnspecifiedSize) {
         throw new IllegalStateException("Size is unspecified");
      }
      return Float.intBitsToFloat((int) (packed >> 32));
   }

   public static final boolean isEmpty(long packed) {
      // A zero or negative value in either dimension counts as empty, and an unspecified size
      // throws from getWidth before any test runs.
      return getWidth(packed) <= 0.0F || getHeight(packed) <= 0.0F;
   }

   public static String asString(long packed) {
      // Checking for unspecified first keeps toString from throwing through getWidth.
      return packed != UnspecifiedSize
            ? "Size(" + FloatFormat.format(getWidth(packed)) + ", " + FloatFormat.format(getHeight(packed)) + ")"
            : "Size.Unspecified";
   }

   @Override
   public final boolean equals(Object o) {
      boolean isSize = o instanceof PackedSize;
      boolean result = false;
      if (isSize) {
         long other = ((PackedSize) o).packedValue;
         if (this.packedValue == other) {
            result = true;
         }
      }
      return result;
   }

   @Override
   public final int hashCode() {
      long value = this.packedValue;
      // XORs the high and low halves, the same scheme Long.hashCode uses.
      return (int) (value ^ value >>> 32);
   }

   @Override
   public final String toString() {
      return asString(packedValue);
   }
}
