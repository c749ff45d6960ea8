/*
 * Reads and writes JSON-object messages over a websocket connection, and subclasses handle each
 * decoded message in onMessage. readLoop keeps pulling messages until something fails. It then
 * passes any non-cancellation exception to the listener, wrapped in w73.
 */
package unnamed

import java.util.concurrent.CancellationException
import okio.Buffer

internal abstract class WebSocketReader(val webSocketConnection: lv0, val listener: cs5) {
  abstract fun onMessage(messageMap: Map<String, Any?>)

  public suspend fun readMessage(): Map<String, Any?> {
    // Returns only the first text that decodes to a map. A JSON array or scalar is dropped just
    // like text that fails to parse.
    while (true) {
      val text = this.webSocketConnection.a.a.j() as String
      var decodedValue: Map<String, Any?>? = null
      try {
        val parsed = w6.e.y(fz(Buffer().writeUtf8(text)), sn0.e)
        if (parsed is Map<*, *>) {
          @Suppress("UNCHECKED_CAST")
          decodedValue = parsed as Map<String, Any?>
        }
      } catch (e: Exception) {
        // frames that cannot be read as a JSON object are skipped
      }
      if (decodedValue != null) {
        return decodedValue
      }
    }
  }

  public fun writeFrame(messageMap: Map<String, Any?>, frameType: rv5) {
    // 0 sends a text frame, 1 a binary frame
    when (frameType.ordinal) {
      0 -> {
        val buffer = Buffer()
        sw5.E2(ez(buffer), messageMap)
        // In either frame form, a false result from send leads to k(null) being called on the
        // connection's a.
        if (!this.webSocketConnection.b.send(buffer.readUtf8())) {
          this.webSocketConnection.a.k(null)
        }
      }
      1 -> {
        val buffer = Buffer()
        sw5.E2(ez(buffer), messageMap)
        if (!this.webSocketConnection.b.send(buffer.readByteString())) {
          this.webSocketConnection.a.k(null)
        }
      }
      else -> {}
    }
  }

  public companion object {
    public suspend fun readLoop(subscription: WebSocketReader) {
      try {
        while (true) {
          subscription.onMessage(subscription.readMessage())
        }
      } catch (cause: CancellationException) {
        throw cause
      } catch (cause: Exception) {
        subscription.listener.a.g.r(w73(cause))
      }
    }
  }
}
