/*
 * Builds an Apollo GraphQL client for an API URL and caches it, falling back to the URL from
 * AppPreferences when the caller passes null. Plain operations go over an HTTP transport and
 * subscriptions over a WebSocket transport. Both transports use the OkHttpClient held by
 * AppHolder. The cache is the module-level clients map, which is replaced on every creation, so it
 * holds at most one entry.
 */
package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.http.DefaultHttpRequestComposer
import com.apollographql.apollo3.network.NetworkTransport
import com.apollographql.apollo3.network.http.DefaultHttpEngine
import com.apollographql.apollo3.network.http.HttpEngine
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpNetworkTransport
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine
import com.apollographql.apollo3.network.ws.SubscriptionWsProtocol
import com.apollographql.apollo3.network.ws.WebSocketEngine
import com.apollographql.apollo3.network.ws.WebSocketNetworkTransport

@JvmField
val LOGGER = TaggedLogger("ApolloClientFactory")
// Only the client for the most recently requested URL is kept.
@JvmField
var clients: Map<String, ApolloClient> = mapOf<String, ApolloClient>()
/**
 * A cache hit returns the stored client unchanged. For example, calls for URL a, then b, then a
 * again build three clients, because building b drops the entry for a.
 */
fun getClient(apiUrl: String?): ApolloClient {
    val url = apiUrl ?: AppPreferences.getApiUrl()
    val client = clients[url]
    if (client == null) {
        LOGGER.info("create $url")
        val builder = ApolloClient.Builder()
        val serverUrlSetting: String? = url
        val okHttpClient = AppHolder.okHttpClient.value
        val httpEngineSetting = DefaultHttpEngine(okHttpClient)
        val webSocketEngineSetting = DefaultWebSocketEngine(okHttpClient)
        // Throws IllegalStateException with this message when no URL came from either the argument
        // or the preference.
        check(serverUrlSetting != null) { "Apollo: 'serverUrl' is required" }

        // HTTP transport
        val httpBuilder = HttpNetworkTransport.Builder()
        val serverUrl = serverUrlSetting!!
        httpBuilder.serverUrl(serverUrl)
        val httpEngine: HttpEngine? = httpEngineSetting
        if (httpEngine != null) {
            httpBuilder.httpEngine(httpEngine)
        }
        // The transport is given an empty interceptor list, so no HTTP interceptors are installed.
        val interceptors = listOf<HttpInterceptor>()
        val httpInterceptors = ArrayList<HttpInterceptor>()
        httpInterceptors.clear()
        httpInterceptors.addAll(interceptors)
        val composerUrl: String? = serverUrl
        val composer = if (composerUrl != null) DefaultHttpRequestComposer(composerUrl) else null
        checkNotNull(composer) { "No HttpRequestComposer found. Use 'httpRequestComposer' or 'serverUrl'" }
        var engine: HttpEngine? = httpEngine
        if (engine == null) {
            engine = DefaultHttpEngine(
                OkHttpClient.Builder()
                    .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                    .readTimeout(60000L, TimeUnit.MILLISECONDS)
                    .build()
            )
        }
        // With exposeErrorBody(false), the body of a non-2xx HTTP response is not attached to the
        // exception Apollo raises.
        val networkTransport: NetworkTransport = httpBuilder.httpEngine(engine).interceptors(httpInterceptors).exposeErrorBody(false).build()

        // Subscription transport
        val wsServerUrl: String? = serverUrlSetting
        val subscriptionTransport: NetworkTransport
        if (wsServerUrl == null) {
            subscriptionTransport = networkTransport
        } else {
            val wsBuilder = WebSocketNetworkTransport.Builder()
            val wsInterceptors = ArrayList<Any?>()
            wsBuilder.serverUrl(wsServerUrl)
            val webSocketEngine: WebSocketEngine? = webSocketEngineSetting
            if (webSocketEngine != null) {
                wsBuilder.webSocketEngine(webSocketEngine)
            }
            val serverUrlProvider = checkNotNull(wsServerUrl) { "No serverUrl specified" }
            var wsEngine: WebSocketEngine? = webSocketEngine
            if (wsEngine == null) {
                wsEngine = DefaultWebSocketEngine(OkHttpClient())
            }
            // After 60000 ms with no active subscription, the socket is closed.
            // SubscriptionWsProtocol sets the message format used on the socket.
            subscriptionTransport = wsBuilder.webSocketEngine(wsEngine).idleTimeoutMillis(60000L).protocol(SubscriptionWsProtocol.Factory()).build()
        }

        val customScalarAdapters = CustomScalarAdapters.Empty
        // The builder's own interceptor list is passed back in, so the client gets only the
        // interceptors the builder already holds.
        val clientInterceptors = builder.interceptors
        val client = builder.networkTransport(networkTransport).subscriptionNetworkTransport(subscriptionTransport).customScalarAdapters(customScalarAdapters).interceptors(clientInterceptors).build()

        // Assigning a new single-entry map replaces the whole cache rather than adding to it.
        clients = mapOf(url to client)

        return client
    }
    return client
}
