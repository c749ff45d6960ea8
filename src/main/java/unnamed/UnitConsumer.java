/*
 * A shared one-argument function that casts its argument to TextLayoutResult and ignores it,
 * returning Unit; the cast throws ClassCastException for any other non-null type.
 */
package unnamed;

import androidx.compose.ui.text.TextLayoutResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnitConsumer extends LambdaBase implements Function1 {
   public static final UnitConsumer IGNORE_RESULT;

   public UnitConsumer(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      TextLayoutResult result = (TextLayoutResult)value;
      return Unit.INSTANCE;
   }

   static {
      IGNORE_RESULT = new UnitConsumer(1);
   }
}
