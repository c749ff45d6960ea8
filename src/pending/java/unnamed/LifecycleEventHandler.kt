/*
 * Forwards lifecycle events to one of three receiver types, chosen by kindId. The receiver must
 * match kindId, or the cast fails with a ClassCastException.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

class LifecycleEventHandler(
    val receiver: Any?,
    val kindId: Int
) : LifecycleEventCallback {
    override fun onStateChanged(owner: LifecycleOwner, event: LifecycleEvent) {
        when (kindId) {
            0 -> {
                val handler = receiver as LifecycleResource
                // The release happens only on ON_DESTROY, and every other event is ignored.
                if (event === LifecycleEvent.ON_DESTROY) {
                    handler.release()
                }
            }

            1 -> {
                val controller = receiver as NavigationController
                // The host state is stored even when no graph is set. The back-stack entries are
                // updated only once graph is non-null, each getting the same target state before
                // updateState runs.
                controller.hostLifecycleState = event.targetState
                if (controller.graph != null) {
                    for (entry in controller.backQueue as Iterable<BackStackEntry>) {
                        entry.hostLifecycleState = event.targetState
                        entry.updateState()
                    }
                }
            }

            else -> {
                val tracker = receiver as StartStateTracker
                // Events other than ON_START and ON_STOP leave isStarted unchanged.
                if (event === LifecycleEvent.ON_START) {
                    tracker.isStarted = true
                } else if (event === LifecycleEvent.ON_STOP) {
                    tracker.isStarted = false
                }
            }
        }
    }
}
