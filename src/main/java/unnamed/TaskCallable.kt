/*
 * Runs one of three deferred operations, chosen by the callback code, wherever a Callable is
 * expected. Codes 0 and 1 pass res and task to static Firebase Remote Config helpers. Any other
 * code treats res as an OkHttp client and task as its request.
 */
package unnamed

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.Callable

class TaskCallable(
    val callback: Int,
    val res: Any?,
    val task: Any?
) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? = when (callback) {
        0 -> FirebaseRemoteConfig.b(res as FirebaseRemoteConfig, task as FirebaseRemoteConfigSettings)
        1 -> ConfigCacheClient.a(res as ConfigCacheClient, task as ConfigContainer)
        else -> {
            val client = res as OkHttpClient
            val request = task as Request
            val logger = RxQueries.logger
            // OkHttp's execute runs synchronously on the calling thread through the
            // performance-monitoring wrapper; network failures surface as the declared
            // IOException.
            FirebasePerfOkHttpClient.execute(client.newCall(request))
        }
    }
}
