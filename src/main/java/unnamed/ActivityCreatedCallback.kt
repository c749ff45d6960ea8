/*
 * Makes sure the lifecycle ReportFragment is injected into each activity as that activity is
 * created.
 */
package unnamed

import android.app.Activity
import android.os.Bundle

class ActivityCreatedCallback : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        androidx.lifecycle.ReportFragment.injectIfNeededIn(activity)
    }
}
