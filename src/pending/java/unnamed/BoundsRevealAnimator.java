/*
 * Animator listener that drives a window insets animation one frame at a time. Each update pushes
 * the raw fraction into the animation and reads back its interpolated fraction. It then builds an
 * insets snapshot that keeps unchanged types at the start insets and moves changed types between
 * start and end. Finally it dispatches that snapshot as progress to the view's insets callbacks,
 * with this animation as the only running one.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class BoundsRevealAnimator implements ValueAnimator.AnimatorUpdateListener
{
    public final InsetsAnimation controller;
    public final int changeMask;
    public final InsetsSnapshot endBounds;
    public final InsetsSnapshot startBounds;
    public final View view;
    
    public BoundsRevealAnimator(final InsetsAnimation controller, final InsetsSnapshot startBounds, final InsetsSnapshot endBounds, final int changeMask, final View view) {
        this.controller = controller;
        this.startBounds = startBounds;
        this.endBounds = endBounds;
        this.changeMask = changeMask;
        this.view = view;
    }
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        final InsetsAnimation controller = this.controller;
        // The fraction must be set before getInterpolatedFraction is read, or the frame would use
        // the previous update's value.
        controller.impl.setFraction(animatedFraction);
        final float interpolatedFraction = controller.impl.getInterpolatedFraction();
        final PathInterpolator interpolator = InsetsAnimationCallbacks.DEFAULT_INTERPOLATOR;
        final InsetsSnapshot startBounds = this.startBounds;
        final InsetsSnapshotBuilder builder = new InsetsSnapshotBuilder(startBounds);
        // Walk every insets type bit; changed types are interpolated from the end towards the start insets.
        for (int i = 1; i <= 256; i <<= 1) {
            // i runs through 1, 2, 4 up to 256, nine type bits in all; a type whose bit is clear
            // in changeMask keeps its start insets.
            if ((this.changeMask & i) == 0x0) {
                final InsetValues insets = startBounds.impl.getInsets(i);
                ((InsetsBuilderImpl)builder.impl).setInsets(i, insets);
            }
            else {
                final InsetValues insets = startBounds.impl.getInsets(i);
                final InsetValues insets2 = this.endBounds.impl.getInsets(i);
                final float leftDelta = insets.left - insets2.left;
                final float remaining = 1.0f - interpolatedFraction;
                // Each side's amount is (start - end) * (1 - fraction), rounded by adding 0.5 and
                // truncating; for example, start top 100, end top 0 and fraction 0.25 give 75.5,
                // truncated to 75, which is passed to inset together with the start insets.
                final InsetValues inset = InsetsSnapshot.inset(insets, (int)(leftDelta * remaining + 0.5), (int)((insets.top - insets2.top) * remaining + 0.5), (int)((insets.right - insets2.right) * remaining + 0.5), (int)((insets.bottom - insets2.bottom) * remaining + 0.5));
                ((InsetsBuilderImpl)builder.impl).setInsets(i, inset);
            }
        }
        final InsetsSnapshot snapshot = builder.build();
        final List singletonList = Collections.singletonList(controller);
        InsetsAnimationCallbacks.dispatchProgress(this.view, snapshot, singletonList);
    }
}
