/*
 * Runs block in step with the lifecycle at minState. It returns at once if the lifecycle is
 * already destroyed. Otherwise it registers an observer that receives the start and stop events,
 * parentScope, the continuation, a mutex and block, and suspends until that continuation resumes
 * or is cancelled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun CoroutineScope.repeatOnLifecycle(
    lifecycleImpl: ListenerHolder, 
    minState: LifecycleState,
    parentScope: CoroutineScope,
    block: suspend CoroutineScope.() -> Unit
) {
    if((lifecycleImpl as LifecycleTracker).state === LifecycleState.DESTROYED) {
        return
    }
    // These holders let the finally block reach the job and observer that were set inside the
    // suspension.
    val jobRef = ValueHolder<Job?>()
    val observerRef = ValueHolder<LifecycleListener?>()
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val startWorkEvent = LifecycleEvent.upTo(minState)
            val cancelWorkEvent = LifecycleEvent.downFrom(minState)
            val mutex = createMutex()
            val observer = LifecycleLaunchObserver(startWorkEvent, jobRef, parentScope, cancelWorkEvent, cont, mutex, block)
            observerRef.value = observer
            lifecycleImpl.addListener(observer);
        }
    } finally {
        // Runs on both resume and cancellation. It cancels any stored job and unregisters the
        // observer so that no listener outlives the call.
        jobRef.value?.cancel(null)
        observerRef.value?.run { lifecycleImpl.removeListener(this) }
    }
}
