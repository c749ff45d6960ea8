/*
 * One listener object serves three Material callbacks, and each casts target to the type it needs.
 * It starts an Animator when an animation ends, forwards window insets to SearchView.a, and passes
 * touch exploration changes to SearchBar.p. Only the callback that matches target's real type may
 * be called, or the cast fails.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.animation.AnimatableView;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class SearchBarListener implements TouchExplorationListener, AnimatableView.Listener, ViewUtils.OnApplyWindowInsetsListener {

    /**
     * The Animator, SearchView or SearchBar that the callback in use acts on.
     */
    public final Object target;

    public SearchBarListener(Object obj) {
        this.target = obj;
    }

    @Override // com.google.android.material.animation.AnimatableView.Listener
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }

    @Override // com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets, ViewUtils.RelativePadding relativePadding) {
        return SearchView.a((SearchView) this.target, view, insets, relativePadding);
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        SearchBar.p((SearchBar) this.target, enabled);
    }
}
