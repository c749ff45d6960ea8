package unnamed;

import android.view.View;

/**
 * Gets the view and its insets and returns the insets to use, which may differ from those given.
 */
public interface InsetsApplier {
    wt5 onApplyWindowInsets(View view, wt5 insets);
}
