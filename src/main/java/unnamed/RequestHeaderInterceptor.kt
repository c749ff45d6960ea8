/*
 * An OkHttp interceptor that adds identifying headers to each outgoing request and times the call.
 * Instead of throwing on transport exceptions, it returns a synthetic 504 response. Stored
 * preferences supply the bearer token and, in the passenger app only, the company id. A non-empty
 * token returned in X-Token is saved for later requests. Each request gets a random 8-character id
 * that appears in its header and in every log line.
 */
package unnamed

import com.taxikey.passenger.App
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * HTTP interceptor adding common headers to all requests and logging their timing.
 */
class RequestHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Eight characters drawn from 36 digits and lowercase letters, about 2.8e12 combinations.
        // Because the characters are random, ids can repeat.
        val requestId = generateRequestId()

        val request = chain.request()

        val requestBuilder = request.newBuilder()
            .addHeader(
                "User-Agent",
                HttpClientFactory.userAgent
            )
            .addHeader(
                "X-Request-Id",
                requestId
            )

        // The Authorization header is only sent once a token is stored.
        AppPreferences.getPrefs().getString("TOKEN", null)
            ?.let { token ->
                requestBuilder.addHeader("Authorization", "Bearer $token")
            }

        // Tenant (company id) header
        if (App.isPassengerApp) {
            // X-Company-Id is added only in the passenger app, and only when a company id is
            // stored.
            AppPreferences.getPrefs()
                .getString("COMPANY_ID", null)
                ?.let { tenantId ->
                    requestBuilder.addHeader(
                        "X-Company-Id",
                        tenantId
                    )
                }
        }

        requestBuilder.addHeader("X-Bundle", App.applicationId)
        LocationService.lastLocation?.let { loc ->
            requestBuilder.addHeader("X-Location", "${loc.latitude},${loc.longitude}")
        }

        val requestStarted = nowMillis()
        val response = try {
            chain.proceed(requestBuilder.build())
        }
        catch (x: Exception) {
            val errorTime = nowMillis() - requestStarted
            val errorString = "HTTP $requestId to ${request.url} failed in ${errorTime}ms. ${x::class.java.name}: ${x.message}"
            HttpClientFactory.LOG.w(errorString)
            // Escape the message so the error body stays valid JSON
            val escapedError = errorString.replace("\\", "\\\\").replace("\"", "\\\"")
            // This response is built around the original request, without the added headers.
            // Callers receive a 504 whose body is JSON carrying the error text, rather than an
            // exception.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(504)
                .message(errorString)
                .body("{\"error\":\"$escapedError\"}".toResponseBody())
                .build()
        }

        val requestEnded = nowMillis()
        val requestTime = requestEnded - requestStarted
        // X-Runtime is read as seconds and converted to whole milliseconds, so 0.0347 becomes 35.
        // A missing header gives 0.
        val runtime = response.headers["X-Runtime"]
            ?.toDouble()?.times(1000)
            ?.roundToInt() ?: 0

        // The log level follows round-trip time: under 2 s is verbose, under 10 s is debug, and
        // anything longer is a warning.
        if (requestTime < 2000L)
            HttpClientFactory.LOG.v("HTTP $requestId RTT:${requestTime}ms, runtime:${runtime}ms")
        else if (requestTime < 10000L)
            HttpClientFactory.LOG.d("HTTP $requestId RTT:${requestTime}ms, runtime:${runtime}ms")
        else
            HttpClientFactory.LOG.w("HTTP $requestId RTT:${requestTime}ms, runtime:${runtime}ms")

        // see if new token was issued that we need to use on next requests
        response.headers["X-Token"]?.also {
            // An empty X-Token value is ignored, so the stored token is kept.
            if (it.isNotEmpty())
                AppPreferences.setApiToken(it)
        }

        return response
    }

    private fun generateRequestId(): String {

        val chars = "0123456789qwertyuiopasdfghjklzxcvbnm"

        return (1..8)
            .map { Random.nextInt(chars.length) }
            .map(chars::get)
            .joinToString("")
    }
}
