package unnamed

import android.content.Context
import com.taxikey.passenger.App
import okhttp3.OkHttpClient

/** The app-wide objects AppProviders hands out. */
object AppModule {
    val connectivityManager: Any
        get() = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE)!!

    val httpClient: OkHttpClient by lazy { HttpClientFactory.createHttpClient() }

    /** The ping repository NetworkMonitor asks for. */
    fun createDefault(): Any = PingRepositoryImpl()
}
