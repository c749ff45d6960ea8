/*
 * Adds an onError hook, which receives the failure, to the imported Callback type.
 */
package unnamed;

import android.net.connectivity.org.chromium.base.Callback;
public interface ErrorCallback extends Callback {
    void onError(Throwable t);
}
