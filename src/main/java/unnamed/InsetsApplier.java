/*
 * Callback taking a view and its WindowInsetsCompat and returning the insets to use.
 */
package unnamed;

import android.view.View;

public interface InsetsApplier {
    androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets);
}
