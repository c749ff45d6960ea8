/*
 * Adapts a coroutine context into a scope that can be closed; closing cancels the whole context,
 * with no cause.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class CoroutineScopeWrapper(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext.cancel(
            null
        )
    }
}
