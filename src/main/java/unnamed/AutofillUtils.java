/*
 * Static helper that gets a view's autofill identifier by asking the view.
 */
package unnamed;

import android.view.View;
import android.view.autofill.AutofillId;

public abstract class AutofillUtils {
    public static AutofillId getAutofillId(View view) {
        return view.getAutofillId();
    }
}
