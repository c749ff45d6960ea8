/*
 * Wraps one AppCompatEditText reference in a holder whose field is set once at construction.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatEditText;

public final class EditTextHolder {
   public final AppCompatEditText editText;

   public EditTextHolder(AppCompatEditText editText) {
      this.editText = editText;
   }
}
