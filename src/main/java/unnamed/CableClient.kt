/*
 * Keeps one reconnecting websocket connection with a single channel subscription and runs GraphQL
 * subscriptions over it. subscribe records each query by type and sends it through performAction,
 * and each connected callback resends all recorded queries. Incoming payloads become
 * CableGraphQLResponse items on the shared messages subject, which is filtered by type for each
 * caller. statusSubject publishes the connection state.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonElement
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.URI
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class CableClient : CableClientContract {
    /**
     * connect returns early while this is set, so disconnect and reconnect clear it first.
     */
    var connection: ErrorSource? = null
    var subscription: CableSubscription? = null
    @JvmField val log: TaggedLogger = TaggedLogger("CableClient")
    val messages: PublishSubject<Any> = PublishSubject.create()
    var lastReconnectTime: Long = 0
    var timestamp: Long = 0
    val messageQueue = ChannelMessage()
    /**
     * Keyed by type, so subscribing a type again replaces its query; insertion order is the order
     * in which queries are resent on connect.
     */
    @JvmField val subscriptions = LinkedHashMap<String, SubscriptionEntry>()
    val statusSubject = BehaviorSubject.createDefault(ConnectionStatus.DISCONNECTED)
    /**
     * connect checks and sets connection under this lock, so concurrent connect calls build only
     * one connection.
     */
    @JvmField val connectLock = ReentrantLock()

    init {
        Clock.now()
    }

    override fun connect() {
        connectLock.withLock {
            if (connection != null) {
                return
            }

            val cableWsUrl = AppPreferences.getWsUrl()
            val origin = "${NetworkConstants.scheme}://api.service.example"
            log.info("connect wsurl:$cableWsUrl,origin:$origin")

            val options = Options2()
            options.connection.reconnection = true
            options.connection.reconnectionMaxAttempts = Int.MAX_VALUE
            options.connection.headers = mapOf("Origin" to origin)

            val cable = ErrorSource(URI(cableWsUrl), options)
            connection = cable
            // Received and error payloads pass through asMap before they reach onCableMessage and
            // onCableError.
            subscription = cable.resourceHolder.subscribe(messageQueue).also { subscription ->
                subscription.onConnected = ConnectionStateFunction(this, 0)
                subscription.onDisconnected = ConnectionStateFunction(this, 1)
                subscription.onRejected = ConnectionStateFunction(this, 2)
                subscription.onReceived = { data -> this@CableClient.onCableMessage(asMap(data)) }
                subscription.onError = { data -> this@CableClient.onCableError(asMap(data)) }
            }
            cable.transport.listeners.add(ConnectionListener(cable.transport, 0))
            if (cable.options.connection.reconnection) {
                cable.monitor.attempts = 0
                cable.monitor.lastFailure = System.currentTimeMillis()
                cable.monitor.scheduleReconnect()
            }
        }
    }

    /**
     * Unlike reconnect, this also clears the recorded queries, so a later connect resends nothing
     * until subscribe runs again.
     */
    override fun disconnect() {
        log.info("disconnect")
        setStatus(ConnectionStatus.DISCONNECTED)
        connection?.close()
        connection = null
        subscription = null
        subscriptions.clear()
    }

    override fun subscribe(type: String, subscriptionQuery: String, variables: String?): Observable<Any> {
        log.debug("subscribe type:$type")
        log.debug("addSubscription type:$type")
        // The query is recorded before it is sent. If no subscription exists yet, the send is
        // dropped, but the query still goes out on the next connect.
        val entry = SubscriptionEntry(subscriptionQuery, variables)
        subscriptions[type] = entry
        performSubscription(entry)
        // Every item in messages comes from onCableMessage, so these casts hold. Consecutive equal
        // payloads collapse, e.g. A, A, B arrives as A, B.
        return messages
            .filter { message -> (message as CableGraphQLResponse).type == type }
            .map { message -> (message as CableGraphQLResponse).message }
            .distinctUntilChanged()
    }

    override fun performAction(action: CableAction) {
        log.verbose("perform ${subscription != null},$action")
        val currentSubscription = subscription
        if (currentSubscription != null) {
            val params = mapOf("query" to action.query, "variables" to action.variables)
            val identifier = currentSubscription.identifier
            currentSubscription.logger.verbose("perform $identifier execute $params")
            require(!params.containsKey("action")) { "action is reserved key" }
            // The query and variables go with action set to execute, inside a message command for
            // this subscription's identifier.
            val data = params.toMutableMap()
            data["action"] = "execute"
            currentSubscription.consumer.send(CableCommand("message", identifier, data))
        }
    }

    fun performSubscription(entry: SubscriptionEntry) {
        log.verbose("performSubscription $entry")
        // Variables, when present, are sent in the same action as the query.
        performAction(CableAction(entry.query, entry.variables))
    }

    override fun reconnect() {
        val now = Clock.now()
        // With the last accepted call at 100 000 and now at 150 000, 150 000 < 160 000, so the
        // call returns without doing anything.
        if (now < lastReconnectTime + 60_000) {
            return
        }
        log.warn("reconnect")
        lastReconnectTime = now
        setStatus(ConnectionStatus.RECONNECTING)
        connection?.close()
        // Cleared so that connect does not return early. The recorded queries are kept and are
        // resent by onCableConnected.
        connection = null
        subscription = null
        connect()
    }

    /**
     * Emits even unchanged values but logs only real changes.
     */
    fun setStatus(status: ConnectionStatus) {
        if (status != statusSubject.value) {
            log.debug("CableStatus changed from ${statusSubject.value} to $status")
        }
        statusSubject.onNext(status)
    }

    private fun onCableConnected() {
        setStatus(ConnectionStatus.CONNECTED)
        for (subscription in subscriptions.values) {
            performSubscription(subscription)
        }
    }

    /**
     * Only the status changes. connection stays set, so connect remains a no-op until reconnect or
     * disconnect clears it.
     */
    private fun onCableDisconnected() {
        setStatus(ConnectionStatus.DISCONNECTED)
    }

    private fun onCableRejected() {
        setStatus(ConnectionStatus.DISCONNECTED)
    }

    private fun onCableMessage(data: Map<String, Any>) {
        messages.onNext(CableGraphQLResponse(data))
    }

    private fun onCableError(data: Map<String, Any>) {
        setStatus(ConnectionStatus.DISCONNECTED)
    }

    @Suppress("UNCHECKED_CAST")
    private fun asMap(data: Any): Map<String, Any> {
        // Gson turns a JsonElement into a map whose numbers become Double. Other values are cast
        // unchecked, so a non-map value throws ClassCastException here.
        return if (data is JsonElement) Gson().fromJson(data, Map::class.java) as Map<String, Any> else data as Map<String, Any>
    }
}
