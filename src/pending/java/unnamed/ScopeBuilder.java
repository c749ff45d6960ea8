/*
 * Creates params before calling function on this builder, so the function can already use them.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScopeBuilder extends Clock implements ScopeDsl {
   public final Params params;

   public ScopeBuilder(Function1 function) {
      this.params = new Params();
      function.invoke(this);
   }
}
