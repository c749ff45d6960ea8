/*
 * Forwards OkHttp WebSocket callbacks to the SocketClient. It logs each event and dispatches a
 * matching action, so socket events are handled through the client's dispatcher.
 */
package unnamed

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

internal class SocketListener(
    private val client: SocketClient
) : WebSocketListener() {
    override fun onOpen(openedWebSocket: WebSocket, response: Response) {
        client.logger.verbose("onOpen")
        // State and socket are set before dispatching, so OpenAction handlers see an open, usable
        // socket.
        client.state = ConnectionState.OPEN
        client.socket = openedWebSocket
        client.dispatcher.dispatch(OpenAction(client))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        client.logger.verbose("onMessage $text")
        client.dispatcher.dispatch(MessageAction(client, text))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        client.logger.error("onFailure", t)
        client.dispatcher.dispatch(FailureAction(client, t))
    }

    /**
     * Replies to the server's close with the normal-closure code 1000. onClosed then follows and
     * dispatches ClosedAction.
     */
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        client.logger.verbose("onClosed $code $reason")
        client.dispatcher.dispatch(ClosedAction(client))
    }
}
