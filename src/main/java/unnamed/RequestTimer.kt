package unnamed

import com.taxikey.passenger.exceptions.ApolloApiException
import io.reactivex.Single

/**
 * A request step that logs the "request" event (name, runtime since start, success) and passes the
 * response's data on, or fails with the response's errors when there is none. index numbers the request.
 */
class RequestTimer(val index: Int, private val name: String, private val start: Long) : (ApiResponse<*>) -> Single<Any> {
    override fun invoke(response: ApiResponse<*>): Single<Any> {
        val data: Any? = response.data
        CrashReporter.logEvent(
            "request", BundleUtils.bundleOf("query_name", name, "runtime", Clock.now() - start).apply {
                putBoolean("success", data != null)
            }
        )
        return if (data != null) Single.just(data) else Single.error(ApolloApiException(response.errors))
    }
}
