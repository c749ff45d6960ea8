package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [block] on a [ScopedCollector] that wraps [endCallback] with this scope's coroutine context.
 */
internal suspend fun <T> CoroutineScope.collectScoped(
    block: suspend ScopedCollector<T>.() -> Unit,
    endCallback: suspend FlowCollector<T>.() -> Unit
) {
    val collector = ScopedCollector(endCallback, coroutineContext)
    // Suspends in the caller's coroutine until [block] completes; nothing is launched separately.
    block.invoke(collector)
}
