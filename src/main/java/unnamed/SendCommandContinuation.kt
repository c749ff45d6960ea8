/*
 * Sends a Command as JSON over the current web socket and passes an IOException to onError; with
 * no socket, nothing is sent.
 */
package unnamed

import java.io.IOException

internal fun ErrorSource.doSend(command: Any?) {
    logger.v("doSend $command")
    val webSocket = webSocket
    if (webSocket != null) {
        try {
            logger.v("doSend $command")
            webSocket.send((command as Command).toJson())
        } catch (e: IOException) {
            onError(e)
        }
    }
}
