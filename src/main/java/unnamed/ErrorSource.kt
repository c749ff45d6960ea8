package unnamed

import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * An ActionCable connection (consumer): one OkHttp WebSocket to the cable URL with the headers of
 * the options, its subscriptions, and a monitor that opens it again after it drops.
 */
class ErrorSource(@JvmField val uri: URI, @JvmField val options: Options2) {
    val logger = TaggedLogger("CableConnection")
    val resourceHolder = CableSubscriptions(this)
    val transport: CableSubscriptions get() = resourceHolder
    val monitor = ConnectionMonitor(this)
    @Volatile var webSocket: WebSocket? = null
    @Volatile private var closed = false

    fun open() {
        if (closed) return
        val request = Request.Builder().url(uri.toString())
        options.connection.headers?.forEach { (name, value) -> request.addHeader(name.toString(), value.toString()) }
        val client = options.connection.okHttpClientFactory?.invoke() as? OkHttpClient ?: AppHolder.okHttpClient.value
        client.newWebSocket(request.build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                logger.debug("onOpen")
                this@ErrorSource.webSocket = webSocket
                monitor.reconnectAttempts = 0
            }

            override fun onMessage(webSocket: WebSocket, text: String) = this@ErrorSource.onMessage(text)

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = onClose()

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                logger.warn("onFailure", t)
                onClose()
            }
        })
    }

    private fun onClose() {
        webSocket = null
        resourceHolder.notifyDisconnected()
        monitor.disconnectedAt = System.currentTimeMillis()
        if (!closed && options.connection.reconnection) monitor.scheduleReconnect()
    }

    /** Sends a command frame; dropped while the socket is not open. */
    fun send(command: Command) = doSend(command)

    fun onError(e: Exception) = logger.warn("send failed", e)

    fun close() {
        closed = true
        webSocket?.close(1000, null)
        monitor.timer.shutdownNow()
    }
}

/** Opens the connection again with growing delays (reconnectionDelay, doubled up to reconnectionDelayMax seconds). */
class ConnectionMonitor(private val connection: ErrorSource) {
    @Volatile var reconnectAttempts = 0
    @Volatile var lastFailure = 0L
    @Volatile var lastPingAt = 0L
    @Volatile var disconnectedAt = 0L
    val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "cable-reconnect").apply { isDaemon = true } }

    fun scheduleReconnect() {
        val options = connection.options.connection
        if (reconnectAttempts >= options.reconnectionMaxAttempts) return
        val delay = if (reconnectAttempts == 0) 0L
            else minOf(options.reconnectionDelay.toLong() shl minOf(reconnectAttempts - 1, 10), options.reconnectionDelayMax.toLong())
        reconnectAttempts++
        lastFailure = System.currentTimeMillis()
        if (!timer.isShutdown) timer.schedule({ connection.open() }, delay, TimeUnit.SECONDS)
    }
}
