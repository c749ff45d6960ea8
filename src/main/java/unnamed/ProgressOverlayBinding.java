/*
 * Wraps an already inflated FrameLayout so it can be passed where a ViewBinding is expected, with
 * getRoot returning that same layout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** Binds the progress overlay included in activity_main. */
public final class ProgressOverlayBinding implements ViewBinding {

    public final FrameLayout rootView;

    public ProgressOverlayBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
