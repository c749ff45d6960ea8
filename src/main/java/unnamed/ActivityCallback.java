/*
 * Callback contract that hands a ready Activity to its implementer.
 */
package unnamed;

import android.app.Activity;

public interface ActivityCallback {
    void onActivityReady(Activity activity);
}
