/*
 * Binds two inflated layouts to their child views and exposes the root through RootViewProvider.
 * The static bind and inflate methods each look up two required children and record which layout
 * they built in kind: bind sets 3 with an AppBarLayout root, and inflate sets 1 with a
 * ConstraintLayout root. If a child is missing, they throw a NullPointerException that names its
 * resource. getRoot casts the stored root to the type that matches kind, so kind and the root's
 * real type must agree or the cast fails.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.taxikey.bratislava.abc.R;

public final class LayoutBinding implements RootViewProvider {

    /**
     * Chooses the root's cast in getRoot: 0 and 2 mean FrameLayout, 1 ConstraintLayout, 3
     * AppBarLayout, and any other value Toolbar.
     */
    public final int kind;
    public final ViewGroup root;
    public final Object primaryView;
    public final View secondaryView;

    public LayoutBinding(ViewGroup viewGroup, Object obj, View view, int i) {
        this.kind = i;
        this.root = viewGroup;
        this.primaryView = obj;
        this.secondaryView = view;
    }

    public static LayoutBinding bind(View view) {
        // i follows the ID being looked up, so the error message names whichever child was not
        // found first.
        int i = R.id.btnBack;
        AppCompatImageView appCompatImageView = (AppCompatImageView) OffsetUtils.findChildViewById(R.id.btnBack, view);
        if (appCompatImageView != null) {
            i = R.id.textToolbarTitle;
            AppCompatTextView appCompatTextView = (AppCompatTextView) OffsetUtils.findChildViewById(R.id.textToolbarTitle, view);
            if (appCompatTextView != null) {
                // The view passed in must itself be an AppBarLayout, or this cast throws
                // ClassCastException.
                return new LayoutBinding((AppBarLayout) view, appCompatImageView, appCompatTextView, 3);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false, so the new view is not added to viewGroup; viewGroup only
        // supplies layout parameters.
        View inflate = layoutInflater.inflate(R.layout.holder_toggle, viewGroup, false);
        int i = R.id.selection;
        AppCompatImageView appCompatImageView = (AppCompatImageView) OffsetUtils.findChildViewById(R.id.selection, inflate);
        if (appCompatImageView != null) {
            i = R.id.txtTitle;
            AppCompatTextView appCompatTextView = (AppCompatTextView) OffsetUtils.findChildViewById(R.id.txtTitle, inflate);
            if (appCompatTextView != null) {
                return new LayoutBinding((ConstraintLayout) inflate, appCompatImageView, appCompatTextView, 1);
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // The nested switches for kinds 0 and 2 both end in a FrameLayout cast, so those two kinds
        // behave the same.
        int kind = this.kind;
        ViewGroup root = this.root;
        switch (kind) {
            case 0: {
                FrameLayout layout;
                switch (kind) {
                    case 0:
                        layout = (FrameLayout) root;
                        break;
                    default:
                        layout = (FrameLayout) root;
                        break;
                }
                return layout;
            }
            case 1:
                return (ConstraintLayout) root;
            case 2: {
                FrameLayout layout;
                switch (kind) {
                    case 0:
                        layout = (FrameLayout) root;
                        break;
                    default:
                        layout = (FrameLayout) root;
                        break;
                }
                return layout;
            }
            case 3:
                return (AppBarLayout) root;
            default:
                return (Toolbar) root;
        }
    }
}
