/*
 * Handles one incoming text frame: it parses the frame as a Message with Gson, then acts on its
 * type using the subscriptions held by resourceHolder or the connection monitor. Connection,
 * rejection and data frames reach only the subscriptions whose identifier equals the frame's
 * identifier. Ping and reload frames update the monitor's timestamps, and a reload also subscribes
 * every held subscription again.
 */
package unnamed

import com.google.gson.Gson

internal fun ErrorSource.onMessage(text: String) {
    logger.v("onMessage $text")
    // Malformed JSON gives a null message, so messageType is null and the frame ends up in the
    // else branch.
    val message = try {
        Gson().fromJson(text, Message::class.java)
    } catch (e: Exception) {
        logger.error("Could not deserialize json '$text'", e)
        null
    }
    val messageType = message?.messageType
    val identifier = message?.getIdentifier()
    val monitor = monitor
    val holder = resourceHolder
    when (messageType) {
        MessageType.CONNECTED -> {
            holder.logger.d("notifyConnected $identifier")
            val connected = holder.subscriptions.filter { it.identifier == identifier }
            for (subscription in connected) {
                subscription.logger.v("notifyConnected ${subscription.identifier}")
                subscription.onConnected?.invoke()
            }
        }
        MessageType.DISCONNECT -> {
            logger.i("Server is going to disconnect")
        }
        MessageType.REJECTED -> {
            holder.logger.d("reject $identifier")
            val rejected = holder.subscriptions.filter { it.identifier == identifier }
            // Matches are removed before their callbacks run, and filter returned a separate list,
            // so the loop below is not affected by the removal.
            holder.subscriptions.removeAll(rejected)
            for (subscription in rejected) {
                subscription.logger.v("notifyRejected ${subscription.identifier}")
                subscription.onRejected?.invoke()
            }
        }
        MessageType.RECEIVED -> {
            val element = message?.getBody()
            holder.logger.v("notifyReceived $identifier $element")
            // Only object bodies are delivered; arrays, primitives and a missing body are dropped.
            if (element != null && element.isJsonObject) {
                val receivers = holder.subscriptions.filter { it.identifier == identifier }
                for (subscription in receivers) {
                    val data = element.asJsonObject
                    subscription.logger.v("notifyReceived ${subscription.onReceived != null} ${subscription.identifier} $data")
                    subscription.onReceived?.invoke(data)
                }
            }
        }
        MessageType.PING -> {
            monitor.lastPingAt = System.currentTimeMillis()
        }
        MessageType.RELOAD -> {
            // The monitor's attempt count and disconnect time are set back to zero before
            // subscribe is sent again for each subscription.
            monitor.attempts = 0
            monitor.lastPingAt = System.currentTimeMillis()
            monitor.disconnectedAt = 0L
            holder.logger.v("reload")
            for (subscription in holder.subscriptions) {
                holder.subscribe(subscription)
            }
        }
        else -> {
            logger.log("Unknown message type: $messageType")
        }
    }
}
