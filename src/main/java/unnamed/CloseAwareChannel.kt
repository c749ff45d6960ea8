/*
 * Delegates all channel operations and adds a callback that close fires with its cause when that
 * call is the one that closed the delegate.
 */
package unnamed

import kotlinx.coroutines.channels.Channel

internal class CloseAwareChannel<T : Any>(
    private val delegate: Channel<T>
) : Channel<T> by delegate {
    // Called once after a successful close, then cleared.
    var closeHandler: ((Throwable?) -> Unit)? = null

    override fun invokeOnClose(handler: (Throwable?) -> Unit) {
        delegate.invokeOnClose(handler)
    }

    override val isClosedForSend: Boolean by delegate::isClosedForSend

    /**
     * The handler is cleared after every close call, including one that returns false, so a later
     * close never runs it.
     */
    override fun close(cause: Throwable?): Boolean =
            delegate.close(cause).also { closed ->
                if (closed) closeHandler?.invoke(cause)
                closeHandler = null
            }

}
