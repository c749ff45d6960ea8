package unnamed

import kotlinx.coroutines.CoroutineScope as JobScope

/**
 * Wraps [block] and its [receiver] as a coroutine body that returns the block's result.
 */
fun <T, R> runBlockSuspend(
    receiver: T,
    block: suspend T.() -> R,
): suspend JobScope.() -> R = { receiver.block() }
