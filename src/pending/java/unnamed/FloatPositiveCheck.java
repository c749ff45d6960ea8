/*
 * Suspend lambda that takes a float and resolves to whether it is strictly greater than zero.
 * invoke copies the argument into a fresh instance through create and runs it at once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatPositiveCheck extends SuspendLambda implements Function2 {
   public float floatValue;

   public FloatPositiveCheck(int arity, Continuation2 completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation2 create(Object value, Continuation2 completion) {
      FloatPositiveCheck check = new FloatPositiveCheck(2, completion);
      // The value is unboxed from any Number, so an Integer argument works too.
      check.floatValue = ((Number)value).floatValue();
      return check;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((FloatPositiveCheck)this.create(((Number)value).floatValue(), (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      Clock.throwOnFailure(result);
      boolean positive;
      // Zero, negatives and NaN all yield false, since NaN > 0 is false.
      if (this.floatValue > 0.0F) {
         positive = true;
      } else {
         positive = false;
      }

      return positive;
   }
}
