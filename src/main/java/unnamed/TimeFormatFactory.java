/*
 * A zero-argument function that builds an hour:minute:second.millisecond formatter in the root
 * locale; INSTANCE is a shared copy.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class TimeFormatFactory extends LambdaBase implements Function0 {
   public static final TimeFormatFactory INSTANCE = new TimeFormatFactory(0);

   public TimeFormatFactory(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      // A new formatter per call, since SimpleDateFormat keeps mutable state.
      return new SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT);
   }
}
