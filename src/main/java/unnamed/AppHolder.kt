package unnamed

import okhttp3.OkHttpClient

/** The app's shared, lazily built services (only those its callers read so far). */
object AppHolder {
    /** The one OkHttpClient of the app (HttpClientFactory's), shared by Apollo's HTTP and WebSocket engines. */
    @JvmField
    val okHttpClient: Lazy<OkHttpClient> = lazy { AppProviders.httpClientProvider() as OkHttpClient }
}
