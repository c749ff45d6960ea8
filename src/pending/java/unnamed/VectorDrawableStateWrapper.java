/*
 * ConstantState that leaves theme support and changing configurations to a wrapped state but
 * builds each new drawable itself. Each newDrawable overload creates a WrappedDrawableImpl and
 * sets its vectorDrawable to a fresh drawable from the matching delegate overload, passing along
 * the resources and theme it got. The delegate must produce VectorDrawable instances, or the cast
 * throws ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorDrawableStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public VectorDrawableStateWrapper(Drawable.ConstantState constantState) {
        this.delegate = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.delegate.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        WrappedDrawableImpl wrappedDrawableImpl = new WrappedDrawableImpl();
        wrappedDrawableImpl.vectorDrawable = (VectorDrawable) this.delegate.newDrawable();
        return wrappedDrawableImpl;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        WrappedDrawableImpl wrappedDrawableImpl = new WrappedDrawableImpl();
        wrappedDrawableImpl.vectorDrawable = (VectorDrawable) this.delegate.newDrawable(resources);
        return wrappedDrawableImpl;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        WrappedDrawableImpl wrappedDrawableImpl = new WrappedDrawableImpl();
        Drawable.ConstantState constantState = this.delegate;
        wrappedDrawableImpl.vectorDrawable = (VectorDrawable) constantState.newDrawable(resources, theme);
        return wrappedDrawableImpl;
    }
}
