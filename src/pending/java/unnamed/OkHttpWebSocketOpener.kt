/*
 * Opens an OkHttp web socket and suspends until the listener reports it open. It then returns a
 * connection pairing the socket with the channel that the listener fills with incoming messages.
 * If the caller is cancelled while waiting, the socket is cancelled too.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

class OkHttpWebSocketOpener(
        private val webSocketFactory: OkHttpClient
) : WebSocketOpener {

    override suspend fun openWebSocket(url: String, headers: List<Pair<String, String>>): WebSocketConnection {
        // The buffer is unbounded, so adding messages never waits for a reader.
        val webSocketMessageChannel = CloseAwareChannel(Channel<Any>(capacity = Int.MAX_VALUE))

        // Completed by the listener once the socket is open
        val changeableWebSocketListener = CompletableDeferred<WebSocket>()

        val websocketRequest = Request.Builder()
                .url(url)
                .headers(headers.buildHeaders())
                .build()

        val webSocketListener = webSocketFactory.newWebSocket(
                websocketRequest,
                ObservingWebSocketListener(
                        deferredActualWebSocket = changeableWebSocketListener,
                        receiverChannel = webSocketMessageChannel
                )
        )

        try {
            changeableWebSocketListener.await()
        } catch (e: CancellationException) {
            // Cancel the unopened socket so it does not outlive the abandoned call, then rethrow
            // so cancellation keeps propagating.
            webSocketListener.cancel()
            throw e
        }

        webSocketMessageChannel.closeHandler = webSocketListener::close

        return WebSocketConnection(
                messageChannel = webSocketMessageChannel,
                webSocket = webSocketListener
        )
    }
}
