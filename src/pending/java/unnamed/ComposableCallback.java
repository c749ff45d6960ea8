/*
 * A two-argument callback that calls renderContent again with the captured state, flags, scope and
 * modifier plus the composer it receives, returning Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableCallback extends LambdaBase implements Function2 {
   public final ComposeState state;
   public final boolean enabled;
   public final TextDirection scope;
   public final boolean flag;
   public final Modifier modifier;
   public final int changed;

   public ComposableCallback(ComposeState state, boolean enabled, TextDirection scope, boolean flag, Modifier modifier, int changed) {
      super(2);
      this.state = state;
      this.enabled = enabled;
      this.scope = scope;
      this.flag = flag;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      ((Number)changedArg).intValue();
      // The incoming change value is unboxed but ignored; the captured changed value ORed with 1
      // goes through updateChangedFlags, so the flags depend only on construction.
      DelegatableNodeKt.renderContent(this.state, this.enabled, this.scope, this.flag, this.modifier, composer, StrokeCap.updateChangedFlags(this.changed | 1));
      return Unit.INSTANCE;
   }
}
