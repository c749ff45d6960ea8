/*
 * Identity modifier: chaining returns the other modifier unchanged, folding returns the initial
 * value untouched, and no element ever matches a predicate.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EmptyModifier implements Modifier {
   public static final EmptyModifier EMPTY = new EmptyModifier();

   @Override
   public final boolean any(Function1 predicate) {
      return false;
   }

   @Override
   public final Object foldIn(Object initial, Function2 operation) {
      return initial;
   }

   @Override
   public final Modifier then(Modifier other) {
      // So EMPTY.then(m) is m itself.
      return other;
   }

   @Override
   public final String toString() {
      return "Modifier";
   }
}
