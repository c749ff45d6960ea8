/*
 * A channel-backed flow that runs a producer block against the collector's channel scope. Once the
 * block returns, the channel must already be closed for sending, or an IllegalStateException is
 * thrown, as in callbackFlow. Fusing operators such as buffer or flowOn call create, which builds
 * a new instance with the same block and the new context, capacity and overflow policy. toString
 * delegates to describe.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "OPT_IN_USAGE_ERROR")
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerCoroutine
import kotlinx.coroutines.channels.ProducerScope as ChannelScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext

class CallbackFlowBuilder<T>(
    private val block: suspend ChannelScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    private val blockCopy: suspend ChannelScope<T>.() -> Unit = block

    override suspend fun collectTo(scope: ChannelScope<T>) {
        block.invoke(scope)

        // The check runs only when the block returns normally. A block ending in awaitClose
        // returns only after the channel has closed, so it passes.
        if (!(scope as ProducerCoroutine<*>).channel.isClosedForSend) {
            throw IllegalStateException(
                "'awaitClose { yourCallbackOrListener.cancel() }' should be used" +
                        " in the end of callbackFlow block.\n" +
                        "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                        "See callbackFlow API documentation for the details."
            )
        }
    }

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return CallbackFlowBuilder(blockCopy, context, capacity, onBufferOverflow)
    }

    fun describe(): String = "block[$block] -> ${super.toString()}"

    override fun toString(): String = describe()
}
