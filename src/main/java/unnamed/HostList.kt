/*
 * Chooses secure or plain HTTP and WebSocket schemes from AppConfig.SECURE_PROTOCOL and lists
 * trusted host names.
 */
package unnamed

import java.net.URI

object HostList {
    val httpScheme = if (AppConfig.SECURE_PROTOCOL) "https" else "http"

    val webSocketScheme = if (AppConfig.SECURE_PROTOCOL) "wss" else "ws"

    /**
     * URI.host can be null, so filterNotNull keeps only real names.
     */
    val trustedHosts = listOf(
        URI.create(httpScheme.plus("://").plus("api.ridehail.example"))
            .host, "ridehail.example", "example.com", "example.net", "example.org", "example.edu", "heroku.com", "amazon.com", "aws.amazon.com", "google.com", "1.1.1.1", "1.0.0.1", "8.8.8.8", "8.8.4.4"
    ).filterNotNull()
}
