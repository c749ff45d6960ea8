/*
 * Animation-end listener whose mode picks the cleanup applied to the owning action bar. Mode 0
 * finishes a hide: it resets translations, hides the container, clears the running animation, ends
 * any pending mode and reapplies insets. Every other mode only clears the running animation and
 * requests layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class AnimationEndHandler extends AnimationListenerAdapter {
    public final int mode;
    public final DecorActionBar owner;

    public AnimationEndHandler(DecorActionBar owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        switch (this.mode) {
            case 0:
                DecorActionBar actionBar = this.owner;
                View view;
                // Translations are reset only when content was animated and a content view exists;
                // otherwise both keep their current values.
                if (actionBar.animateContent && (view = actionBar.contentView) != null) {
                    view.setTranslationY(0.0f);
                    actionBar.container.setTranslationY(0.0f);
                }
                // 8 is View.GONE, so the hidden container takes no layout space.
                actionBar.container.setVisibility(8);
                actionBar.container.setTransitioning(false);
                actionBar.runningAnimation = null;
                ModeCallback callback = actionBar.pendingCallback;
                // The pending callback is told that the pending mode ended, and then both are
                // cleared so a later end does not report it again.
                if (callback != null) {
                    callback.onDestroyMode(actionBar.pendingMode);
                    actionBar.pendingMode = null;
                    actionBar.pendingCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = actionBar.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap registry = ViewCompatState.registry;
                    ViewCompatCalls.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                this.owner.runningAnimation = null;
                this.owner.container.requestLayout();
                return;
        }
    }
}
