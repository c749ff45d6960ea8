/*
 * A one-argument Kotlin function that returns its argument unchanged; INSTANCE is a shared copy
 * built with arity 1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IdentityFunction extends kotlin.jvm.internal.Lambda implements Function1 {
   public static final IdentityFunction INSTANCE = new IdentityFunction(1);

   public IdentityFunction(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      return value;
   }
}
