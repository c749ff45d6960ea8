/*
 * A path command carrying one x coordinate, with value equality on x and a HorizontalTo(x=...)
 * text form.
 */
package unnamed;

public final class HorizontalToOffset extends PathCommand {
   public final float x;

   public HorizontalToOffset(float x) {
      super(false, false, 3);
      this.x = x;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, consistent with
      // floatToIntBits in hashCode.
      if (other instanceof HorizontalToOffset && Float.compare(this.x, ((HorizontalToOffset)other).x) == 0) {
         return true;
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return Float.floatToIntBits(this.x);
   }

   @Override
   public final String toString() {
      return Helpers.appendFloatChar(new StringBuilder("HorizontalTo(x="), this.x, ')');
   }
}
