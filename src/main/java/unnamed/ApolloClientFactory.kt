package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import com.apollographql.apollo3.ApolloClient as ej
import com.apollographql.apollo3.ApolloClient.Builder as dj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.http.DefaultHttpRequestComposer as ft0
import com.apollographql.apollo3.network.NetworkTransport as b83
import com.apollographql.apollo3.network.http.DefaultHttpEngine as bt0
import com.apollographql.apollo3.network.http.HttpEngine
import com.apollographql.apollo3.network.http.HttpInterceptor
import com.apollographql.apollo3.network.http.HttpNetworkTransport.Builder as tx1
import com.apollographql.apollo3.network.ws.DefaultWebSocketEngine as nv0
import com.apollographql.apollo3.network.ws.SubscriptionWsProtocol.Factory as v15
import com.apollographql.apollo3.network.ws.WebSocketEngine
import com.apollographql.apollo3.network.ws.WebSocketNetworkTransport.Builder as ur5

@JvmField
val LOGGER = TaggedLogger("ApolloClientFactory")
// Only the client for the most recently requested URL is kept.
@JvmField
var clients: Map<String, ej> = mapOf<String, ej>()
fun getClient(apiUrl: String?): ej {
    // A null apiUrl falls back to the stored preference, read again on each call.
    val url = apiUrl ?: AppPreferences.getApiUrl()
    // Keyed by the resolved URL, so null and the explicit default URL share one client.
    val client = clients[url]
    if (client == null) {
        LOGGER.info("create $url")
        val builder = dj()
        val serverUrlSetting: String? = url
        // The same OkHttpClient backs both the HTTP and the WebSocket engines.
        val okHttpClient = AppHolder.okHttpClient.value
        val httpEngineSetting = bt0(okHttpClient)
        val webSocketEngineSetting = nv0(okHttpClient)
        check(serverUrlSetting != null) { "Apollo: 'serverUrl' is required" }

        // HTTP transport
        val httpBuilder = tx1()
        val serverUrl = serverUrlSetting!!
        httpBuilder.serverUrl(serverUrl)
        val httpEngine: HttpEngine? = httpEngineSetting
        if (httpEngine != null) {
            httpBuilder.httpEngine(httpEngine)
        }
        val interceptors = listOf<HttpInterceptor>()
        val httpInterceptors = ArrayList<HttpInterceptor>()
        // Cleared first so the HTTP builder holds exactly the client builder's interceptors.
        httpInterceptors.clear()
        httpInterceptors.addAll(interceptors)
        val composerUrl: String? = serverUrl
        val composer = if (composerUrl != null) ft0(composerUrl) else null
        checkNotNull(composer) { "No HttpRequestComposer found. Use 'httpRequestComposer' or 'serverUrl'" }
        var engine: HttpEngine? = httpEngine
        if (engine == null) {
            engine = bt0(
                OkHttpClient.Builder()
                    .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                    .readTimeout(60000L, TimeUnit.MILLISECONDS)
                    .build()
            )
        }
        val networkTransport: b83 = httpBuilder.httpEngine(engine).interceptors(httpInterceptors).exposeErrorBody(false).build()

        // Subscription transport
        val wsServerUrl: String? = serverUrlSetting
        val subscriptionTransport: b83
        if (wsServerUrl == null) {
            subscriptionTransport = networkTransport
        } else {
            val wsBuilder = ur5()
            val wsInterceptors = ArrayList<Any?>()
            // Subscriptions connect to the same server URL as HTTP requests.
            wsBuilder.serverUrl(wsServerUrl)
            val webSocketEngine: WebSocketEngine? = webSocketEngineSetting
            if (webSocketEngine != null) {
                wsBuilder.webSocketEngine(webSocketEngine)
            }
            val serverUrlProvider = checkNotNull(wsServerUrl) { "No serverUrl specified" }
            var wsEngine: WebSocketEngine? = webSocketEngine
            if (wsEngine == null) {
                wsEngine = nv0(OkHttpClient())
            }
            subscriptionTransport = wsBuilder.webSocketEngine(wsEngine).idleTimeoutMillis(60000L).protocol(v15()).build()
        }

        val customScalarAdapters = CustomScalarAdapters.Empty
        val clientInterceptors = builder.interceptors
        val client = builder.networkTransport(networkTransport).subscriptionNetworkTransport(subscriptionTransport).customScalarAdapters(customScalarAdapters).interceptors(clientInterceptors).build()

        // Replaces the whole map, so returning to an earlier URL builds a fresh client.
        clients = mapOf(url to client)

        return client
    }
    // Cache hit: the existing client for this URL is reused.
    return client
}
