/*
 * Static pass-throughs that read and write a CompoundButton's button tint list and tint mode by
 * calling the platform's own getters and setters directly.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

public abstract class CompoundButtonTintCompat {
   public static ColorStateList getButtonTint(CompoundButton button) {
      return button.getButtonTintList();
   }

   public static PorterDuff.Mode getButtonTintMode(CompoundButton button) {
      return button.getButtonTintMode();
   }

   public static void setButtonTint(CompoundButton button, ColorStateList tint) {
      button.setButtonTintList(tint);
   }

   public static void setButtonTintMode(CompoundButton button, PorterDuff.Mode tintMode) {
      button.setButtonTintMode(tintMode);
   }
}
