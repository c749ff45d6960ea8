/*
 * Hands out the given OkHttpClient as its Call.Factory.
 */
package unnamed

import okhttp3.Call
import okhttp3.OkHttpClient

class OkHttpCallFactoryProvider(okHttpClient: OkHttpClient) : OkHttpProvider {
    val callFactory: Call.Factory = okHttpClient
}
