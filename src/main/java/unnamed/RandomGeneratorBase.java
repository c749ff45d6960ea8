package unnamed;

import java.util.Random;

public abstract class RandomGeneratorBase extends kotlin.random.Random {
   public RandomGeneratorBase() {
   }

   /**
    * The argument is ignored.
    */
   public RandomGeneratorBase(int ignored) {
   }

   public abstract Random getRandom();

   // Takes the top bitCount bits of a random int; the mask makes the result 0 when bitCount is 0.
   @Override
   public final int nextBits(int bitCount) {
      // For bitCount 8 the shift is 24, which keeps the top 8 bits: range 0 to 255.
      return -bitCount >> 31 & getRandom().nextInt() >>> 32 - bitCount;
   }

   @Override
   public final int nextInt() {
      return this.getRandom().nextInt();
   }

   @Override
   public final int nextInt(int bound) {
      // Follows java.util.Random: a bound that is not positive throws IllegalArgumentException.
      return this.getRandom().nextInt(bound);
   }

   @Override
   public final long nextLong() {
      return this.getRandom().nextLong();
   }
}
