/*
 * Runs coroutine blocks through a TaskQueue on the main thread. A block is queued and drained
 * inline when it is already on the main thread and the queue is idle and ready; otherwise it is
 * posted to Dispatchers.Main.immediate and queued there.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class MainSerialDispatcher : CoroutineDispatcher() {
    @JvmField
    val taskQueue = TaskQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        run {
            val source = taskQueue
            val f: CoroutineDispatcher = Dispatchers.Main.immediate
            // Queue the block right here only when no main-thread dispatch is needed and the queue cannot run now.
            if (!f.isDispatchNeeded(context) && !source.isRunning && source.isReady) {
                check(source.queue.offer(block)) { "cannot enqueue any more runnables" }
                source.drain()
            } else {
                f.dispatch(context, Runnable {
                    val started = source.queue.offer(block)
                    // Drain only if the queue accepted the block.
                    if (started) {
                        source.drain()
                    }
                })
            }
        }
    }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) return true
        // Beyond the main-thread check, dispatch is reported as needed exactly when the queue is
        // idle and ready.
        val started = taskQueue.isRunning || !taskQueue.isReady
        return !started
    }
}
