package unnamed

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/** Builds the OkHttp logging interceptor; lines go to the app's logger at verbose level. */
object LoggingInterceptorFactory {
    val loggingInterceptorProvider: () -> Interceptor = {
        val logger = TaggedLogger("HTTP")
        HttpLoggingInterceptor { message -> logger.verbose(message) }.setLevel(HttpLoggingInterceptor.Level.BASIC)
    }
}
