/*
 * Three shared zero-argument functions that do nothing and return Unit; kind selects a switch
 * branch, but every branch returns the same value, so the three instances behave identically.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction extends LambdaBase implements Function0 {
   public static final NoOpAction EmptyAction;
   public static final NoOpAction IgnoredAction;
   public static final NoOpAction SkippedAction;
   public final int kind;

   public NoOpAction(int kind) {
      super(0);
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return Unit.INSTANCE;
         case 1:
            return Unit.INSTANCE;
         default:
            return Unit.INSTANCE;
      }
   }

   static {
      EmptyAction = new NoOpAction(0);
      IgnoredAction = new NoOpAction(1);
      SkippedAction = new NoOpAction(2);
   }
}
