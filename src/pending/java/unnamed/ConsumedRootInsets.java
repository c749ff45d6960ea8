/*
 * Insets implementation backed by platform WindowInsets. Each compat type mask is translated with
 * InsetsTypes.toPlatform before the platform is queried, and the returned Insets are wrapped in
 * InsetsValue.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

public final class ConsumedRootInsets extends InsetsImplBase {
    /**
     * Built once from the platform's consumed insets with no host; WindowInsets.CONSUMED exists
     * from API 30.
     */
    public static final InsetsCompat CONSUMED = InsetsCompat.toCompat(null, WindowInsets.CONSUMED);

    public ConsumedRootInsets(@NonNull InsetsCompat host, @NonNull WindowInsets windowInsets) {
        super(host, windowInsets);
    }

    @Override
    @NonNull
    public InsetsValue getInsets(int i) {
        return InsetsValue.of(this.platformInsets.getInsets(InsetsTypes.toPlatform(i)));
    }

    @Override
    @NonNull
    public InsetsValue getInsetsIgnoringVisibility(int i) {
        return InsetsValue.of(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypes.toPlatform(i)));
    }

    @Override
    public boolean isVisible(int i) {
        return this.platformInsets.isVisible(InsetsTypes.toPlatform(i));
    }

    @Override
    public final void ignoreView(@NonNull View view) {
    }
}
