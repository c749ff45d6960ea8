package unnamed

import java.net.URI
import kotlinx.coroutines.cancel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

/**
 * An ActionCable connection (consumer): one OkHttp WebSocket to the cable URL with the headers of
 * the options, its subscriptions, and the monitor that opens it and opens it again after it drops.
 */
class ErrorSource(@JvmField val uri: URI, @JvmField val options: Options2) {
    @JvmField val logger = TaggedLogger("CableConnection")
    val resourceHolder = CableSubscriptions(this)
    val transport: CableSubscriptions get() = resourceHolder
    val monitor = ConnectionMonitor(this, options.connection)
    /** Runs the socket's events in the order they come. */
    val dispatcher = OperationScope()
    @Volatile var state = ConnectionState.DISCONNECTED
    @Volatile var socket: WebSocket? = null
    val webSocket: WebSocket? get() = socket
    @Volatile private var closed = false

    fun open() {
        if (closed) return
        state = ConnectionState.RECONNECTING
        val request = Request.Builder().url(uri.toString())
        options.connection.headers?.forEach { (name, value) -> request.addHeader(name.toString(), value.toString()) }
        val client = options.connection.okHttpClientFactory?.invoke() as? OkHttpClient ?: AppHolder.okHttpClient.value
        client.newWebSocket(request.build(), SocketListener(this))
    }

    fun onClose() {
        state = ConnectionState.DISCONNECTED
        socket = null
        resourceHolder.notifyDisconnected()
        monitor.disconnectedAt = System.currentTimeMillis()
    }

    /** Sends a command frame; dropped while the socket is not open. */
    fun send(command: Command) = doSend(command)

    fun onError(e: Exception) = logger.warn("send failed", e)

    fun close() {
        closed = true
        monitor.scope.cancel()
        socket?.close(1000, null)
    }
}

/** The connection under the names SocketListener and ConnectionMonitor use. */
typealias SocketClient = ErrorSource
typealias ServerConnection = ErrorSource

/** The socket's events, as the operations SocketListener queues on the connection's dispatcher. */
@Suppress("UNCHECKED_CAST")
fun OpenAction(client: SocketClient) = OpenNotifier(client, null) as suspend () -> Unit
fun MessageAction(client: SocketClient, text: String): suspend () -> Unit = { client.onMessage(text) }
fun FailureAction(client: SocketClient, t: Throwable): suspend () -> Unit = { client.onClose() }
fun ClosedAction(client: SocketClient): suspend () -> Unit = { client.onClose() }
