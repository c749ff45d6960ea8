/*
 * A zero-argument function object whose invoke branches on an index fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class IndexedFunction extends LambdaBase implements Function0 {
   public final int index;

   /**
    * Passes arity 0 to LambdaBase, matching Function0's no-argument invoke.
    */
   public IndexedFunction(int index) {
      super(0);
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Every branch throws a NullPointerException.
      switch (this.index) {
         case 0:
            throw null;
         default:
            throw null;
      }
   }
}
