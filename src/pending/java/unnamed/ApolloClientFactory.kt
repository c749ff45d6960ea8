package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@JvmField
val LOGGER = TaggedLogger("ApolloClientFactory")
// Only the client for the most recently requested URL is kept.
@JvmField
var clients: Map<String, ej> = mapOf<String, ej>()
fun getClient(apiUrl: String?): ej {
    // A null apiUrl falls back to the stored preference, read again on each call.
    val url = apiUrl ?: AppPreferences.apiUrl
    // Keyed by the resolved URL, so null and the explicit default URL share one client.
    val client = clients[url]
    if (client == null) {
        LOGGER.info("create $url")
        val builder = dj()
        builder.e = url
        // The same OkHttpClient backs both the HTTP and the WebSocket engines.
        val okHttpClient = AppHolder.okHttpClient.value
        builder.f = bt0(okHttpClient)
        builder.g = nv0(okHttpClient)
        check(builder.e != null) { "Apollo: 'serverUrl' is required" }

        // HTTP transport
        val httpBuilder = tx1()
        val serverUrl = builder.e!!
        httpBuilder.a = serverUrl
        val httpEngine = builder.f
        if (httpEngine != null) {
            httpBuilder.b = httpEngine
        }
        val interceptors = builder.c
        val httpInterceptors = httpBuilder.c
        // Cleared first so the HTTP builder holds exactly the client builder's interceptors.
        httpInterceptors.clear()
        httpInterceptors.addAll(interceptors)
        val composerUrl = httpBuilder.a
        val composer = if (composerUrl != null) ft0(composerUrl) else null
        checkNotNull(composer) { "No HttpRequestComposer found. Use 'httpRequestComposer' or 'serverUrl'" }
        var engine = httpBuilder.b
        if (engine == null) {
            engine = bt0(
                OkHttpClient.Builder()
                    .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                    .readTimeout(60000L, TimeUnit.MILLISECONDS)
                    .build()
            )
        }
        val networkTransport = cy1(composer, engine, httpInterceptors, false)

        // Subscription transport
        val wsServerUrl = builder.e
        val subscriptionTransport: b83
        if (wsServerUrl == null) {
            subscriptionTransport = networkTransport
        } else {
            val wsBuilder = ur5()
            val wsInterceptors = ArrayList<Any?>()
            // Subscriptions connect to the same server URL as HTTP requests.
            wsBuilder.a = tr5(wsServerUrl, null)
            val webSocketEngine = builder.g
            if (webSocketEngine != null) {
                wsBuilder.b = webSocketEngine
            }
            val serverUrlProvider = checkNotNull(wsBuilder.a) { "No serverUrl specified" }
            var wsEngine = wsBuilder.b
            if (wsEngine == null) {
                wsEngine = nv0(OkHttpClient())
            }
            subscriptionTransport = gs5(serverUrlProvider, wsInterceptors, wsEngine, 60000L, v15(), null)
        }

        val customScalarAdapters = builder.a.a()
        val clientInterceptors = p80.i(null) + builder.b
        val client = ej(networkTransport, customScalarAdapters, subscriptionTransport, clientInterceptors, builder.d)

        // Replaces the whole map, so returning to an earlier URL builds a fresh client.
        clients = mapOf(url to client)

        return client
    }
    // Cache hit: the existing client for this URL is reused.
    return client
}
