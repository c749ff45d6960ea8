/*
 * Ties a coroutine's run to a window between two lifecycle events. jobRef holds the launched job
 * so that a later stop event can find it, cancel it and clear the reference.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Starts the action on the start event, cancels it on the stop event and resumes the continuation on destroy.
class LifecycleLaunchObserver(
    val startState: Lifecycle.Event,
    val jobRef: DeferredValue,
    val scope: CoroutineScope,
    val stopState: Lifecycle.Event,
    val continuation: CancellableContinuation<Unit>,
    val job: ResultHolder,
    val action: suspend CoroutineScope.() -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        if (event == startState) {
            val newJob =
                scope.launch(
                    block = LaunchedBlock(job = job, action = action),
                )
            jobRef.value = newJob
            // Returning early means that, if startState were ON_DESTROY, the destroy check below
            // would never run for that event.
            return
        } else if (event == stopState) {
            (jobRef.value as Job?)?.cancel(null)
            // Clearing the reference makes a repeated stop event a no-op, and lets the next start
            // event launch a fresh job.
            jobRef.value = null
        }

        // This check runs after the stop branch, so when stopState is ON_DESTROY the job is
        // cancelled before the continuation resumes.
        if (event == Lifecycle.Event.ON_DESTROY) {
            continuation.resume(Unit)
        }
    }
}
