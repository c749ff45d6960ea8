/*
 * Wraps a float as a comparable value whose equality, ordering and hash all follow Float.compare,
 * and prints it with a ".dp" suffix, or as "Dp.Unspecified" when it is NaN.
 */
package unnamed;

public final class Dp implements Comparable {
   public final float value;

   public Dp(float value) {
      this.value = value;
   }

   /**
    * Float.compare counts NaN as equal to NaN, but 0.0f and -0.0f as different, unlike the ==
    * operator.
    */
   public static final boolean isEqual(float first, float second) {
      boolean equal;
      if (Float.compare(first, second) == 0) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }

   public static String toDpString(float value) {
      String text;
      if (Float.isNaN(value)) {
         text = "Dp.Unspecified";
      } else {
         // For example, 1.5f gives "1.5.dp".
         text = value + ".dp";
      }

      return text;
   }

   @Override
   public final int compareTo(Object other) {
      return Float.compare(this.value, ((Dp)other).value);
   }

   @Override
   public final boolean equals(Object other) {
      boolean isDp = other instanceof Dp;
      boolean equal = false;
      if (isDp) {
         if (Float.compare(this.value, ((Dp)other).value) == 0) {
            equal = true;
         }

         return equal;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      // floatToIntBits maps every NaN to one bit pattern, so values that equals treats as equal
      // also hash alike.
      return Float.floatToIntBits(this.value);
   }

   @Override
   public final String toString() {
      return toDpString(this.value);
   }
}
