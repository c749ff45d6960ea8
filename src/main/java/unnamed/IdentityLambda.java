/*
 * A shared Kotlin one-argument function that returns its argument unchanged; IDENTITY is the
 * single instance, built at class load with arity 1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class IdentityLambda extends kotlin.jvm.internal.Lambda implements Function1 {
   public static final IdentityLambda IDENTITY;

   public IdentityLambda(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      return value;
   }

   static {
      IDENTITY = new IdentityLambda(1);
   }
}
