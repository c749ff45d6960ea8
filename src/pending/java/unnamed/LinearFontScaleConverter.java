/*
 * Converts between dp and sp by one linear factor: sp to dp multiplies by fontScale, dp to sp
 * divides by it, and equality depends only on that factor.
 */
package unnamed;

public final class LinearFontScaleConverter implements FontScaleMapping {
   public final float fontScale;

   public LinearFontScaleConverter(float fontScale) {
      this.fontScale = fontScale;
   }

   @Override
   public final float convertDpToSp(float value) {
      // With fontScale 2, 16 dp gives 8 sp; a fontScale of 0 gives infinity or NaN instead of
      // throwing.
      return value / this.fontScale;
   }

   @Override
   public final float convertSpToDp(float value) {
      // With fontScale 1.5, 10 sp gives 15 dp.
      return value * this.fontScale;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof LinearFontScaleConverter)) {
            return false;
         }

         LinearFontScaleConverter converter = (LinearFontScaleConverter)other;
         // Float.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart, matching
         // floatToIntBits in hashCode.
         if (Float.compare(this.fontScale, converter.fontScale) != 0) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return Float.floatToIntBits(this.fontScale);
   }

   @Override
   public final String toString() {
      return Helpers.appendFloatChar(new StringBuilder("LinearFontScaleConverter(fontScale="), this.fontScale, ')');
   }
}
