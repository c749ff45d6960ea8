/*
 * Static pass-throughs to ViewConfiguration's fling velocity limits for a given input device id,
 * motion axis and input source.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

public abstract class ViewConfigurationHelper {
    public static int getMaximumFlingVelocity(
            @NonNull ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        // The result is in pixels per second, already scaled for display density; the platform
        // method exists only on newer API levels.
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int getMinimumFlingVelocity(
            @NonNull ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }
}
