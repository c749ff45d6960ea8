/*
 * Forwards each activity post-resume to the wrapper, and counts post-starts. It dispatches
 * ON_START once, when the first start arrives while a dispatch is pending.
 */
package unnamed

import android.app.Activity

class ProcessLifecycleCallbacks(private val wrapper: Wrapper) : ActivityLifecycleAdapter() {
    override fun onActivityPostResumed(activity: Activity) {
        wrapper.resume()
    }

    override fun onActivityPostStarted(activity: Activity) {
        this.wrapper.apply {
            startedCount++
            if (startedCount == 1 && dispatchPending) {
                registry.handleLifecycleEvent(LifecycleEvent.ON_START)
                dispatchPending = false
            }
        }
    }
}
