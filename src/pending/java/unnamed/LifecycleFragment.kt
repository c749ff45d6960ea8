/*
 * A platform Fragment that reports its lifecycle callbacks as LifecycleEvents to dispatch for its
 * activity, but only below Android Q. It also drives an attached WrappedHandle: resume is
 * forwarded to wrapped.onResume, starts are counted, and ON_START goes to wrapped.registry once a
 * stop has been recorded. On destroy the holder is cleared.
 */
package unnamed

import android.app.Fragment
import android.os.Build
import android.os.Bundle

open class SupportFragment : Fragment() {
    var holder: WrappedHandle? = null

    fun dispatchLifecycle(event: LifecycleEvent) {
        // On Q and above this method sends nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            dispatch(activity, event)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dispatchLifecycle(LifecycleEvent.ON_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatchLifecycle(LifecycleEvent.ON_DESTROY)
        // Cleared only after ON_DESTROY has been dispatched, so no handle is kept past
        // destruction.
        holder = null
    }

    @Suppress("Deprecation")
    override fun onPause() {
        super.onPause()
        dispatchLifecycle(LifecycleEvent.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        holder?.apply {
            wrapped.onResume()
        }
        dispatchLifecycle(LifecycleEvent.ON_RESUME)
    }

    @Suppress("Deprecation")
    override fun onStart() {
        super.onStart()
        holder?.apply {
            // Only the first start after a stop re-emits ON_START.
            if (++wrapped.startedCount == 1 && wrapped.stopSent) {
                wrapped.registry.handleEvent(LifecycleEvent.ON_START)
                wrapped.stopSent = false
            }
        }
        dispatchLifecycle(LifecycleEvent.ON_START)
    }

    @Suppress("Deprecation")
    override fun onStop() {
        super.onStop()
        dispatchLifecycle(LifecycleEvent.ON_STOP)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
