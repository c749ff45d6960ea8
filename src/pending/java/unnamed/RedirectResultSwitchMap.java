/*
 * Lookup table from RedirectOutcome ordinals to fixed case labels 1 to 4, so switches on the
 * outcome use labels that don't depend on declaration order.
 */
package unnamed;

public abstract class RedirectResultSwitchMap {
   public static final int[] $SwitchMap$unnamed$RedirectOutcome;

   // Maps each outcome constant to the case label used by switch statements
   static {
      // Sized by the current number of outcomes; any ordinal not filled below reads 0.
      int[] labels = new int[RedirectOutcome.values().length];
      try {
         labels[RedirectOutcome.Redirected.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         labels[RedirectOutcome.Cancelled.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         labels[RedirectOutcome.RedirectCancelled.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         labels[RedirectOutcome.None.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$RedirectOutcome = labels;
   }
}
