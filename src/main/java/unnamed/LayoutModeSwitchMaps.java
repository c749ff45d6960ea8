/*
 * Maps LayoutState and UsageByParent ordinals to switch case numbers: Measuring and InMeasureBlock
 * give 1, LayingOut and InLayoutBlock give 2, and all other constants 0.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode.LayoutState;
import androidx.compose.ui.node.LayoutNode.UsageByParent;
public abstract class LayoutModeSwitchMaps {
   public static final int[] $SwitchMap$unnamed$LayoutState;
   public static final int[] $SwitchMap$unnamed$MeasureBlockUsage;

   static {
      int[] layoutStates = new int[LayoutState.values().length];
      // A separate try per entry means a constant absent at run time only leaves its slot at 0
      // instead of failing class initialization.
      try {
         layoutStates[LayoutState.Measuring.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         layoutStates[LayoutState.LayingOut.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$LayoutState = layoutStates;
      int[] usages = new int[UsageByParent.values().length];
      try {
         usages[UsageByParent.InMeasureBlock.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         usages[UsageByParent.InLayoutBlock.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$unnamed$MeasureBlockUsage = usages;
   }
}
