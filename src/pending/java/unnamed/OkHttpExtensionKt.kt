/*
 * Extension that runs an OkHttp request synchronously inside a Single, then logs, under the query
 * name, how long it took to get the response.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

val logger = TaggedLogger("OkHttpExtension")

fun Request.executeQuery(client: OkHttpClient, queryName: String): Single<Response> {
    // Taken when the Single is built, not when it is subscribed, so the logged time includes any
    // wait before subscription.
    val start = currentTimestamp()
    return Observable
        .fromCallable {
            val call = client.newCall(this)
            val response = call.execute()
            response
        }.singleOrError()
        .flatMap { response ->
            logger.debug("$queryName took ${currentTimestamp() - start}")
            Single.just(response)
        }
}
