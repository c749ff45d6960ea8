package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Flow that runs the handler once after upstream ends: with the thrown cause on failure, or with
 * null on normal completion.
 */
class FlowCollectorWrapper<T>(
    @JvmField val upstream: Flow<T>,
    @JvmField val exceptionHandler: suspend FlowCollector<T>.(Throwable?) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // Runs the action with the failure cause through a collector that rejects emissions, then rethrows
            tr1.L(ea5(e), exceptionHandler, e)
            throw e
        }
        // Normal completion: the action runs with a null cause
        val safeCollector = zd4(collector, coroutineContext)
        try {
            safeCollector.exceptionHandler(null)
        } finally {
            // Runs even when the handler throws.
            safeCollector.releaseIntercepted()
        }
    }
}
