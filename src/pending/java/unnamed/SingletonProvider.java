/*
 * Zero-argument function with one shared INSTANCE. Each invoke returns the SharedService held by
 * AppHolder.lazyInstance, so all callers get that holder's value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SingletonProvider extends LambdaBase implements Function0<SharedService> {
   public static final SingletonProvider INSTANCE = new SingletonProvider(0);

   public SingletonProvider(int arity) {
      super(arity);
   }

   @Override
   public final SharedService invoke() {
      return (SharedService) AppHolder.lazyInstance.getValue();
   }
}
