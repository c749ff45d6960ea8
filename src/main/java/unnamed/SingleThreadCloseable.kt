/*
 * Owns a single-thread executor wrapped as a coroutine dispatcher; the first close shuts it down
 * and sets closed, so later close calls do nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Closeable
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl as ScheduledExecutorHolder

class SingleThreadCloseable : Closeable {
    private var closed = false
    private val executor = ScheduledExecutorHolder(Executors.newSingleThreadExecutor())

    override fun close() {
        if (closed) return
        executor.close()
        closed = true
    }
}
