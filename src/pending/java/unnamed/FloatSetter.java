/*
 * A two-argument suspend lambda that scrolls the ScrollHandler it receives by a fixed amount and
 * stores what scrollBy returns into the target's value field. create makes a copy with the handler
 * captured in value, and invoke runs that copy at once with Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FloatSetter extends SuspendLambda implements Function2 {
   public Object value;
   public final ActionSource target;
   public final float scale;

   public FloatSetter(ActionSource target, float scale, Continuation continuation) {
      super(2, continuation);
      this.target = target;
      this.scale = scale;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      FloatSetter setter = new FloatSetter(this.target, this.scale, continuation);
      setter.value = value;
      return setter;
   }

   @Override
   public final Object invoke(Object handler, Object continuation) {
      // handler must be a ScrollHandler; any other type throws ClassCastException at the cast.
      return ((FloatSetter)this.create((ScrollHandler) handler, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
      ResultUtils.throwOnFailure(result);
      float consumed = ((ScrollHandler) this.value).scrollBy(this.scale);
      // target.value gets scrollBy's return, not scale: with scale 10 and a return of 6, it stores
      // 6.
      this.target.value = consumed;
      return Unit.INSTANCE;
   }
}
