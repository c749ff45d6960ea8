/*
 * Collects one flow from the shared array into a shared channel, tagging each value with that
 * flow's index. The shared counter holds how many flows are still running, so that the channel is
 * closed only after every collector has ended.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope as LaunchScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow as ValueStream
import java.util.concurrent.atomic.AtomicInteger

class MergeFlowCollector(
    val flows: Array<ValueStream<*>>,
    val index: Int,
    val remaining: AtomicInteger,
    val scope: SendChannel<IndexedValue<Any?>>,
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(launchScope: LaunchScope) {
        try {
            flows[index].collect(IndexingCollector(scope, index))
        } finally {
            // The last flow to finish closes the shared channel
            if (remaining.decrementAndGet() == 0) {
                scope.close(null)
            }
        }
    }
}
