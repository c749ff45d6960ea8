/*
 * A three-component animation vector addressed by index 0, 1 and 2, with get, set and reset acting
 * on the fields first, second and third. Out-of-range indexes are tolerated: get returns 0 and set
 * does nothing. Equality compares the three floats with ==, and toString prints them as v1, v2 and
 * v3.
 */
package unnamed;

public final class Vector3Value extends AnimationVector {
   public float first;
   public float second;
   public float third;

   public Vector3Value(float border, float border2, float border3) {
      this.first = border;
      this.second = border2;
      this.third = border3;
   }

   @Override
   public final float get(int index) {
      float result;
      if (index != 0) {
         if (index != 1) {
            if (index != 2) {
               result = 0.0F;
            } else {
               result = this.third;
            }
         } else {
            result = this.second;
         }
      } else {
         result = this.first;
      }

      return result;
   }

   @Override
   public int getSize() {
      return 3;
   }

   @Override
   public void set(float value, int position) {
      if (position != 0) {
         if (position != 1) {
            if (position == 2) {
               this.third = value;
            }
         } else {
            this.second = value;
         }
      } else {
         this.first = value;
      }

   }

   @Override
   public AnimationVector newVector() {
      AnimationVector vector = new Vector3Value(0.0F, 0.0F, 0.0F);
      return vector;
   }

   @Override
   public void reset() {
      this.first = 0.0F;
      this.second = 0.0F;
      this.third = 0.0F;
   }

   @Override
   public boolean equals(Object obj) {
      if (obj instanceof Vector3Value) {
         Vector3Value other = (Vector3Value)obj;
         // Float == treats 0.0 and -0.0 as equal and NaN as unequal to itself, so a vector holding
         // a NaN never equals even itself.
         if (other.first == this.first && other.second == this.second && other.third == this.third) {
            return true;
         }
      }

      return false;
   }

   @Override
   public int hashCode() {
      // Starts from first's bits times 31, lets hashFloat fold in second with the same multiplier,
      // then adds third's bits.
      int firstHash = Float.floatToIntBits(this.first) * 31;
      int combined = CommonUtilsKt.hashFloat(this.second, firstHash, 31);
      return Float.floatToIntBits(this.third) + combined;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("AnimationVector3D: v1 = ");
      builder.append(this.first);
      builder.append(", v2 = ");
      builder.append(this.second);
      builder.append(", v3 = ");
      builder.append(this.third);
      return builder.toString();
   }
}
