/*
 * A two-argument callback that takes two float deltas, launches a scroll task in the captured
 * scope and always returns true. The constructor used fixes kind: kind 0 hands both deltas and
 * enabled to a DragScrollTask on a DragState, while kind 1 picks one delta by enabled for a
 * ListScrollTask on a ListScrollState.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class DragEndCallback extends LambdaBase implements Function2 {
   public final CoroutineScope2 scope;
   public final boolean enabled;
   public final Object source;
   public final int kind;

   public DragEndCallback(CoroutineScope2 scope, boolean enabled, DragState state) {
      super(2);
      this.kind = 0;
      this.scope = scope;
      this.enabled = enabled;
      this.source = state;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      return this.onDrag(((Number)obj).floatValue(), ((Number)obj2).floatValue());
   }

   public final Boolean onDrag(float dx, float dy) {
      CoroutineScope2 scope = this.scope;
      int kind = this.kind;
      Object obj = this.source;
      switch (kind) {
         case 0:
            // The deltas are passed to the task as dy first, then dx.
            Clock.launch(scope, null, null, new DragScrollTask(this.enabled, (DragState)obj, dy, dx, null), 3);
            return true;
         default:
            // enabled true takes the second argument, dy, and false takes the first, dx; called
            // with (3, 5) and enabled false, the task gets 3.
            float delta = this.enabled ? dy : dx;
            Clock.launch(scope, null, null, new ListScrollTask((ListScrollState)obj, delta, null), 3);
            return true;
      }
   }

   public DragEndCallback(boolean enabled, CoroutineScope2 scope, ListScrollState state) {
      super(2);
      this.kind = 1;
      this.enabled = enabled;
      this.scope = scope;
      this.source = state;
   }
}
