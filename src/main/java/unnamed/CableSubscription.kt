package unnamed

import com.google.gson.JsonObject

/** One channel subscription on a cable connection, with the callbacks the connection calls. */
class CableSubscription(@JvmField val consumer: ErrorSource, channel: ChannelMessage) {
    val identifier: String = channel.json
    val logger = TaggedLogger("CableSubscription")
    var onConnected: (() -> Any?)? = null
    var onDisconnected: (() -> Any?)? = null
    var onRejected: (() -> Any?)? = null
    var onReceived: ((JsonObject) -> Unit)? = null
    var onError: ((Any) -> Unit)? = null
}

/** The subscriptions of a cable connection; each is (re)sent with "subscribe" when the server welcomes the socket. */
class CableSubscriptions(private val consumer: ErrorSource) {
    val logger = TaggedLogger("CableSubscriptions")
    val subscriptions: MutableList<CableSubscription> = java.util.concurrent.CopyOnWriteArrayList()
    val listeners: MutableList<ConnectionListener> = java.util.concurrent.CopyOnWriteArrayList()

    fun subscribe(channel: ChannelMessage): CableSubscription =
        CableSubscription(consumer, channel).also { subscriptions.add(it); subscribe(it) }

    fun subscribe(subscription: CableSubscription) {
        consumer.doSend(Command("subscribe", subscription.identifier, emptyMap<String, Any>()))
    }

    fun notifyDisconnected() {
        for (subscription in subscriptions) subscription.onDisconnected?.invoke()
        for (listener in listeners) listener.onDisconnected?.invoke()
    }
}

/** A listener told when the connection drops. */
class ConnectionListener(@JvmField val transport: CableSubscriptions, @JvmField val tag: Int) {
    val logger = TaggedLogger("ConnectionListener")
    var onDisconnected: (() -> Unit)? = null
}
