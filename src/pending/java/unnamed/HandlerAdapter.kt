/*
 * Turns one callback shape into four handlers chosen by kind. Kind 0 marks a CableClient failed, 1
 * processes a received JSON message, 2 records a ping time, and any other value handles a ping
 * error. The argument is cast to the type each handler expects, so a mismatched kind and argument
 * throws ClassCastException. Kinds 2 and up ignore receiver and act on NetworkMonitor.
 */
package unnamed

import com.google.gson.JsonObject

internal class HandlerAdapter(
    private val kind: Int,
    private val receiver: Any
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> (receiver as CableClient).onFailed(arg as Throwable)
            1 -> (receiver as CableClient).onReceived(arg as JsonObject)
            2 -> onPingSuccess((arg as Number).toLong())
            else -> onPingError(arg as Throwable)
        }
    }

    private fun CableClient.onFailed(error: Throwable) {
        logger.e("onFailed $error")
        status = ConnectionStatus.FAILED
    }

    private fun CableClient.onReceived(result: JsonObject) {
        logger.v("onReceived $result")
        result["data"]?.takeIf { it.isJsonObject }?.asJsonObject?.let { data ->
            logger.v("onDataReceived (hasObservers:${messages.hasObservers()}) $data")
            messages.onNext(data)

            // The ping value is read as a double and truncated; an absent or JSON null ping stops
            // here, after the data has already gone to messages.
            val timestamp = data["ping"]?.let { node -> if (node.isJsonNull) null else node.asDouble }?.toLong()
            if (timestamp == null) return@let

            if (timestamp < lastConnectTime) {
                logger.d("Ping out of order received:$timestamp,latest:$lastConnectTime")
                return@let
            }
            lastConnectTime = timestamp
            val rtt = nowMillis() - timestamp

            // For example, timestamp 1000 and now 4000 give rtt 3000: RESPONSIVE, a debug log and
            // no reconnect; rtt 25000 gives CONNECTED, a warning and a reconnect.
            if (rtt < 15000) {
                status = ConnectionStatus.RESPONSIVE
            } else {
                status = ConnectionStatus.CONNECTED
            }
            when {
                rtt < 2000 -> logger.v("WS RTT:${rtt}ms")
                rtt < 10000 -> logger.d("WS RTT:${rtt}ms")
                else -> logger.w("WS RTT:${rtt}ms")
            }

            // reconnect when the round trip takes longer than 20 seconds
            if (rtt > 20000) reconnect()
        }
        // Checked separately from data, so one result can both emit data and signal an error.
        result["errors"]?.takeIf { it.isJsonArray }?.asJsonArray?.let {
            val e = Exception(it.joinToString())
            logger.e(e)
            messages.onError(e)
        }
    }

    private fun onPingSuccess(arg: Long) {
        NetworkMonitor.logger.d("ping:${arg}ms")
        NetworkMonitor.lastPingMillis = arg
    }

    private fun onPingError(error: Throwable) {
        NetworkMonitor.logger.w("onPingError", error)
        NetworkMonitor.pingIfDue()
    }
}
