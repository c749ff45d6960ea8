package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeWrapper(
    override val coroutineContext: CoroutineContext
) : AutoCloseable, CoroutineScope {

    /**
     * Closing cancels this scope's context with a null cause.
     */
    override fun close() {
        CoroutineUtils.cancel(
            coroutineContext,
            null
        )
    }
}
