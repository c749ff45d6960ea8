/*
 * Static wrappers that return the scaled horizontal and vertical scroll factors of a
 * ViewConfiguration.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ViewConfigurationCompat
{
    /**
     * Calls the platform getter directly, so it needs API 26 or higher.
     */
    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(final ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }
}
