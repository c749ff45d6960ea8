/*
 * Ties a TaskQueue to a Lifecycle: the queue is paused while the state is below minState, resumed
 * otherwise, and finished once the lifecycle is destroyed, which also cancels parentJob.
 */
package unnamed

internal class LifecycleController(
    val lifecycle: Lifecycle,
    val minState: LifecycleState,
    val dispatchQueue: TaskQueue,
    parentJob: Priority,
) {

    /**
     * Declared before init, so it is already set when init adds it as a listener.
     */
    val observer = LifecycleEventObserver { source, _ ->
        if (source.lifecycle.currentState == LifecycleState.DESTROYED) {
            parentJob.cancel(null)
            dispose()
        } else if (source.lifecycle.currentState < minState) {
            dispatchQueue.pauseWhileTrue = true
            dispatchQueue.drain()
        } else {
            dispatchQueue.pauseWhileTrue = false
            dispatchQueue.drain()
        }
    }

    init {
        if ((lifecycle as LifecycleRegistry).currentState == LifecycleState.DESTROYED) {
            parentJob.cancel(null)
            dispose()
        } else {
            lifecycle.addListener(observer)
        }
    }

    fun dispose() {
        lifecycle.removeListener(observer)
        dispatchQueue.finished = true
        dispatchQueue.drain()
    }
}
