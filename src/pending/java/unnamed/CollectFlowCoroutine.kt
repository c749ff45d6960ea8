/*
 * Collects a flow with a collector built from the receiver, first switching context unless the
 * given one is empty.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

suspend fun collectFlow(
    receiver: CollectTarget,
    context: CoroutineContext,
    flow: Flow<Any?>
) {
    when (context) {
        // An empty context needs no switch, so collection stays in the caller's context.
        EmptyCoroutineContext -> flow.collect(CollectorFor(receiver, 0))
        else -> withContext(context = context, block = RunCollectBlock(flow, receiver, null))
    }
}
