/*
 * In mode 0, flushes a BatchQueue's pending items; in every other mode, forwards the Throwable
 * argument to the queue's error handler. It always returns Unit.
 */
package unnamed

import java.util.ArrayList

class QueueFlushCallback(@JvmField val queue: BatchQueue, @JvmField val mode: Int) :
    BaseLambda(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val pending = queue.pendingItems
                // Swapping in a fresh list first lets items added during the flush wait for the
                // next one. An empty list skips both flush and onFlushed.
                queue.pendingItems = ArrayList()
                if (pending.size != 0) {
                    val batch = ArrayList(pending)
                    try {
                        queue.flush(batch)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Requeue the batch so it is retried on the next flush
                        queue.pendingItems.addAll(batch)
                    }
                    queue.onFlushed()
                }
            }

            else -> {
                val error = o as Throwable
                queue.errorHandler.onError(error)
            }
        }
        return Unit
    }
}
