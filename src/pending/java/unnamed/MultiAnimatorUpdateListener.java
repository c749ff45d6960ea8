/*
 * Shared animator update listener whose behaviour depends on kind. It either redraws the parent of
 * an overlay's target view, or forwards each frame, together with the second stored object, to an
 * AppBarLayout or ExpandCollapseAnimationHelper static handler.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class MultiAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * 0 invalidates an overlay's parent. 1 calls AppBarLayout.b with a MaterialShapeDrawable. Any
     * other value calls ExpandCollapseAnimationHelper.a with a Rect. first and second must have
     * the matching types.
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public MultiAnimatorUpdateListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                ((View) ((OverlayState) ((ObjectHolder) first).value).targetView.getParent()).invalidate();
                return;
            case 1:
                AppBarLayout.b((AppBarLayout) first, (MaterialShapeDrawable) second, valueAnimator);
                return;
            default:
                ExpandCollapseAnimationHelper.a((ExpandCollapseAnimationHelper) first, (Rect) second, valueAnimator);
                return;
        }
    }
}
