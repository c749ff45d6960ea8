/*
 * A plain record of an owner, key, payload and index, with a mutable callback and index; the
 * constructor leaves callback null.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class PendingMeasure {
   public final LambdaCache owner;
   public final Object key;
   public final Object payload;
   public Function2 callback;
   public int index;

   public PendingMeasure(LambdaCache owner, int index, Object key, Object payload) {
      this.owner = owner;
      this.key = key;
      this.payload = payload;
      this.index = index;
   }
}
