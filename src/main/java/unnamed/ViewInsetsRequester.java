/*
 * Singleton whose one method asks ViewCompat to request a fresh dispatch of window insets to the
 * given view, so that its insets listeners run again.
 */
package unnamed;

import android.view.InsetsState;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewInsetsRequester
{
    public static final ViewInsetsRequester INSTANCE;
    
    static {
        INSTANCE = new ViewInsetsRequester();
    }
    
    public final void requestApplyInsets(@NotNull final View view, final InsetsState state) {
        androidx.core.view.ViewCompat.requestApplyInsets(view);
    }
}
