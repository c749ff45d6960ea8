/*
 * Thin static wrappers over AccessibilityNodeInfo that build a RangeInfo and read or write a
 * node's state description, passing every argument straight to the platform.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeInfoHelper {

  /**
   * Returned as Object, so callers must cast it to RangeInfo before use.
   */
  public static Object createRangeInfo(int type, float min, float max, float current) {
    return new AccessibilityNodeInfo.RangeInfo(type, min, max, current);
  }

  public static void setStateDescription(AccessibilityNodeInfo info, CharSequence stateDescription) {
    info.setStateDescription(stateDescription);
  }

  public static CharSequence getStateDescription(AccessibilityNodeInfo info) {
    return info.getStateDescription();
  }
}
