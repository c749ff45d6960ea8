/*
 * Builds OkHttp clients that share one cache, cookie jar and logging interceptor, each created
 * from app-wide providers on first use. Each call to createHttpClient returns a new client with
 * 30-second timeouts, a cached DNS resolver, a request header interceptor, and redirects and
 * connection retries turned on. Below Android N it also loads a certificate from a raw resource
 * into an in-memory key store and builds the TLS socket factory from trust managers backed by that
 * store alone.
 */
package unnamed

import android.os.Build
import com.taxikey.passenger.App
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object HttpClientFactory {
    val LOG = TaggedLogger("HttpClient")

    /**
     * Read from the provider once, on first access; the cast throws ClassCastException if the
     * provider returns anything but a String.
     */
    val userAgent: String by lazy { AppProviders.userAgentProvider() as String }
    /**
     * Kept as Lazy objects so every client built here reuses the same instance, read through
     * value.
     */
    private val cookieJar = lazy { AppProviders.objectProvider() as VisitorCookieJar }
    private val cache = lazy { AppProviders.cacheProvider() as okhttp3.Cache }
    private val loggingInterceptor = lazy(LoggingInterceptorFactory.loggingInterceptorProvider)

    fun createHttpClient(): OkHttpClient {
        val okHttpBuilder = OkHttpClient.Builder()
                .cache(cache.value)
                .cookieJar(cookieJar.value)
                .dns(CachedDnsResolver)
                .addInterceptor(loggingInterceptor.value)
                .addInterceptor(RequestHeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .callTimeout(30, TimeUnit.SECONDS)
                .followRedirects(true)
                .retryOnConnectionFailure(true)
                .eventListenerFactory(NoopEventListener.factory)

        // Older Android versions lack the bundled root certificate, so trust it explicitly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val trustStore: KeyStore = KeyStore.getInstance("PKCS12")
            // Loading with a null stream gives an empty store, which must exist before entries can
            // be set.
            trustStore.load(null, null)

            val app = App.instance
            val resources = app.resources
            // getIdentifier returns 0 when no such resource exists, and openRawResource then
            // throws.
            val inputStream = resources.openRawResource(resources.getIdentifier("lets_encrypt_r3", "raw", app.packageName))
            val cf = CertificateFactory.getInstance("X509")
            val cert = inputStream.use { cf.generateCertificate(it) as X509Certificate }
            trustStore.setCertificateEntry("certificate", cert)

            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(trustStore)

            val trustManagers = trustManagerFactory.trustManagers

            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = sslContext.socketFactory

            // The cast throws if the first trust manager is not an X509TrustManager; OkHttp needs
            // it alongside the socket factory.
            val trustManager = trustManagers.first() as X509TrustManager

            okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManager)
        }
        return okHttpBuilder.build()
    }
}
