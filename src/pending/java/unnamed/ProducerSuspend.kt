package unnamed

import kotlinx.coroutines.channels.ProducerScope
/**
 * Producer block that suspends in [awaitClose] with a callback calling [onClose].
 */
fun <T> awaitCloseBlock(onClose: () -> Unit): suspend ProducerScope<T>.() -> Unit = {
    awaitClose { onClose() }
}
