package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
/**
 * Producer block that suspends in [awaitClose] with a callback calling [onClose].
 */
fun <T> awaitCloseBlock(onClose: () -> Unit): suspend ProducerScope<T>.() -> Unit = {
    awaitClose { onClose() }
}
