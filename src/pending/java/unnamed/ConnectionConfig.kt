/*
 * Fixed connection settings: ten-second timeout, a payload function and text frames.
 */
package unnamed

class ConnectionConfig {

    val timeoutMillis: Long = 10_000L

    val connectionPayload: Function1<*, *> = ConnectionPayloadLambda(1, null)
    val frameType: FrameType = FrameType.Text
}
