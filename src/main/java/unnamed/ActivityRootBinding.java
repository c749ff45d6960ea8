/*
 * Inflates activity_root with no parent and wraps the resulting FrameLayout, whose getRoot() the
 * activity passes to setContentView.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.taxikey.bratislava.abc.R;

/** Binds activity_root: one container that holds the current screen. */
public final class ActivityRootBinding implements ViewBinding {

    public final FrameLayout rootView;

    private ActivityRootBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityRootBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root view comes back
        // unattached, and the cast needs that root to be a FrameLayout.
        return new ActivityRootBinding((FrameLayout) inflater.inflate(R.layout.activity_root, null, false));
    }
}
