package unnamed

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.PresentAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present
import com.taxikey.passenger.App
import com.taxikey.passenger.exceptions.ApiException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

// The glue of the app's own background jobs (device runtime attributes, ping, install click)
// under the names Analytics, AppLifecycleObserver, NetworkMonitor, HostReachabilityChecker,
// AppsFlyerHelper, PushyTask and the GraphQL operations use.

// ---- names the first commit gives one thing under ----------------------------------------------

/** The device-state receiver under the name the lifecycle observer casts it to. */
typealias BatteryStateObserver = Analytics

/** The process lifecycle callbacks AppLifecycleObserver implements. */
typealias AppLifecycleCallbacks = androidx.lifecycle.DefaultLifecycleObserver

/** The preferences under the name the lifecycle observer reads them. */
typealias UserPreferences = AppPreferences

/** The Firebase lazies under the name FirebaseHelper reads them. */
typealias LazyInitializers = SingletonFactory

/** NetworkMonitor under the name PingLogger calls it. */
typealias PingManager = NetworkMonitor

typealias PushRuntimeMutation = RuntimeMutation
typealias DeviceInfo = RuntimeAttributesInput
typealias MutationRequest = Mutation<*>
typealias TimedResultMapper = ResponseTypeMapper
typealias TimedResponseFunction = RequestTimer
typealias LogMessageLambda = ActionFunction2
typealias OptionalValue<T> = Optional<T>

/** The document providers of the operations (see OperationCompanion). */
/**
 * The document provider of the ping query (4) and the screenshot update (10): a numbering of its own
 * (OperationCompanion's 10 is the extras query).
 */
class QueryOperationInfo(@JvmField val index: Int, @JvmField val flags: Int) {
    fun document(): String = when (index) {
        4 -> "query PingQuery(\$timestamp: Float!, \$lastPing: Float) { ping(timestamp: \$timestamp, lastPing: \$lastPing) }"
        10 -> "mutation ScreenshotUpdate(\$id: ID!, \$url: String) { screenshotUpdate(id: \$id, url: \$url) { id error } }"
        else -> throw IllegalStateException("no GraphQL document for operation $index")
    }

    fun version() = document()
}
typealias SharedCompanion = OperationCompanion

// ---- the device-state receiver -------------------------------------------------------------------

/** What Analytics is to the rest of the app: the service that keeps the device's configuration. */
interface ConfigurationService

/** The services Analytics reads, each made on first use. */
object Providers {
    val pushClient: () -> Any? = { DefaultPushClient() }
    val audioManager = ServiceFactory.audioManagerProvider
    val batteryManager = ServiceFactory.batteryManagerProvider
    val connectivityManager = ServiceFactory.connectivityManagerProvider
    val locationManager = ServiceFactory.locationManagerProvider
    val powerManager: () -> Any? = { App.instance.getSystemService(Context.POWER_SERVICE) }
    val telephonyManager: () -> Any? = { App.instance.getSystemService(Context.TELEPHONY_SERVICE) }
}

/** The objects AppLifecycleObserver starts and stops with the app in the foreground. */
object LifecycleInitializers {
    val createCableClient = ServiceFactory.cacheProvider
    val createStateObserver = ServiceFactory.contextProvider
    val createOrderRepository = { OrderRepository() }
}

/** Hands a change of the system settings (volumes, ringer) to Analytics (kind 2: the audio state). */
class SettingsContentObserver(private val owner: Analytics, handler: Handler, val kind: Int) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        owner.updateAudioState()
    }
}

/** Kind 1: pushes the runtime attributes once the device state has settled. */
class DeviceStateConsumer(private val owner: Analytics, val kind: Int) : (Any) -> Unit {
    override fun invoke(state: Any) = owner.pushRuntimeAttributes()
}

/** Kind 0: the runtime attributes reached the server. */
class AnalyticsCallback(private val owner: Analytics, val kind: Int) : () -> Unit {
    override fun invoke() = owner.logger.debug("pushRuntime done")
}

/** The push client: the runtime-attributes API. */
class DefaultPushClient {
    val api = lazy { DefaultPushApi() }
}

class DefaultPushApi {
    val logger = TaggedLogger("PushApi")

    fun graphQlClient(): ApolloClient = getClient(null)
}

/** The log sink of a logger, which takes a message made only when it is written. */
fun TaggedLogger.sink(): TaggedLogger = this

fun TaggedLogger.log(priority: Int, tag: String, message: () -> Any?) = logger().log(priority, tag, message().toString(), null, null)

fun TaggedLogger.backend(): AppLogger = logger()

fun TaggedLogger.logInfoThrowable(message: String, t: Throwable) = logger().log(android.util.Log.INFO, tag, message, null, t)

fun TaggedLogger.logVerboseThrowable(message: String, t: Throwable) = logger().log(android.util.Log.VERBOSE, tag, message, null, t)

fun TaggedLogger.errorWithMessageAndThrowable(message: String, t: Throwable) = error(message, t)

fun TaggedLogger.warnWithMessageAndThrowable(message: String, t: Throwable) = warn(message, t)

fun TaggedLogger.Companion.warn(logger: TaggedLogger, message: String) = logger.warn(message)

// ---- Firebase: FirebaseHelper under the other names its callers use ------------------------------

fun FirebaseHelper.logEvent(name: String, bundle: android.os.Bundle?) = logEvent2(name, bundle)

fun FirebaseHelper.setValue(key: String, value: Boolean?) = setBooleanKey(key, value)

fun FirebaseHelper.setValue(key: String, value: String?) = setStringKey(key, value)

// ---- preferences ---------------------------------------------------------------------------------

fun AppPreferences.preferences() = getPrefs()

fun AppPreferences.getString2(key: String): String? = getString(key)

fun AppPreferences.putString2(key: String, value: String?) = putString(key, value)

// ---- GraphQL and Rx helpers ----------------------------------------------------------------------

object ApolloRx {
    fun <T : Any> optionalOf(value: T?): Optional<T?> = unnamed.optionalOf(value)

    fun <D : Operation.Data> toSingle(call: ApolloCall<D>) = call.toRx()

    fun <D : Operation.Data> toRx(call: ApolloCall<D>) = call.toRx()
}

typealias GraphQlUtils = ApolloRx

fun ApolloClient.mutate(mutation: Mutation<*>) = mutation(mutation)

fun <D : Operation.Data> rxCall(call: ApolloCall<D>) = call.toRx()

fun wrapNullable(value: Double?): Optional<Double?> = optionalOf(value)

/** The timed step of a request (RequestTimer) for the request started at start. */
fun trackApiCall(name: String, start: Long, response: ApiResponse<*>): Single<Any> = RequestTimer(0, name, start)(response)

@Suppress("FunctionName")
fun RxFunctionAdapter(step: (ApiResponse<*>) -> Single<*>): Function<ApiResponse<*>, SingleSource<*>> = Function { step(it) }

/** A request step that maps the request's answer to a Completable. */
class CompletableMapper(private val mapper: (Any) -> Any, val kind: Int) : Function<Any, CompletableSource> {
    override fun apply(value: Any): CompletableSource = mapper(value) as Completable
}

object PushResultLambdas {
    val runtime: (Any) -> Any = ResponseMapper2.COMPLETABLE_MAPPER
}

/** Subscribes and logs a failure (the background jobs have no screen to show it on). */
fun RxUtils.subscribeSafely(completable: Completable, onComplete: () -> Unit): Disposable =
    completable.subscribe({ onComplete() }, { TaggedLogger("RxUtils").error("subscribeSafely", it) })

fun RxUtils.subscribeQuietly(completable: Completable): Disposable = subscribeSafely(completable) {}

fun <T : Any> Single<T>.applySchedulers(): Single<T> = withSchedulers()

fun <T : Any> Single<T>.subscribeSafely(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe({ onSuccess(it) }, { TaggedLogger("RxUtils").error("subscribeSafely", it); onError(it) })

object SharedExtensions {
    fun <T : Any> subscribeBy(observable: Observable<T>, onNext: (T) -> Unit): Disposable =
        observable.subscribe({ onNext(it) }, { TaggedLogger("SharedExtensions").error("subscribeBy", it) })

    fun <T : Any> applySchedulers(observable: Observable<T>): Observable<T> = observable.observeOnMain()
}

/** The thread pool of background work (the coroutines' I/O dispatcher). */
object BackgroundDispatcher {
    val shared: CoroutineDispatcher
        get() = Dispatchers.IO
}

object EmptyContext {
    val value = EmptyCoroutineContext
}

// ---- ping ----------------------------------------------------------------------------------------

/** The ping query's answer: the timestamp the server echoes. */
data class PingData(val ping: Double) : com.apollographql.apollo3.api.Query.Data

interface PingRepository

class PingServiceImpl {
    fun client(): ApolloClient = getClient(null)
}

class PingRepositoryImpl : PingRepository {
    val service = lazy { PingServiceImpl() }
}

/** The ping's round trip in milliseconds, from the timestamp the answer carries. */
object PingResultMapper : Function<Any, SingleSource<Long>> {
    override fun apply(data: Any): SingleSource<Long> = Single.just(nowMillis() - (data as PingData).ping.toLong())
}

/** The timers of AppLifecycleObserver: a ping when due, and a check of a trusted host's reachability. */
object NetworkMonitorTasks {
    val pingTask: (Long) -> Unit = { PingLogger.SYNC_CLOSER(it) }
    val retryTask: (Long) -> Unit = { BackgroundDispatcher.shared.dispatch(EmptyContext.value, HostReachabilityChecker(nowMillis())) }
}

// ---- runtime attributes --------------------------------------------------------------------------

/**
 * The RuntimeAttributes input of the runtime mutation (the fields DeviceInfoAdapter writes), in the
 * order Analytics passes its values.
 */
data class RuntimeAttributesInput(
    val appVersionCode: Optional<Int?>,
    val backgroundDataEnabled: Optional<Boolean?>,
    val backgroundLocationEnabled: Optional<Boolean?>,
    val batteryOk: Optional<Boolean?>,
    val bundle: Optional<String?>,
    val charging: Optional<Boolean?>,
    val deviceBrand: Optional<String?>,
    val deviceIdle: Optional<Boolean?>,
    val deviceManufacturer: Optional<String?>,
    val deviceModel: Optional<String?>,
    val dpi: Optional<Int?>,
    val firebaseToken: Optional<String?>,
    val fontScale: Optional<Double?>,
    val foreground: Optional<Boolean?>,
    val widthDp: Optional<Int?>,
    val widthPx: Optional<Int?>,
    val ignoringBatteryOptimizations: Optional<Boolean?>,
    val interactive: Optional<Boolean?>,
    val locale: Optional<String?>,
    val locationEnabled: Optional<Boolean?>,
    val locationProviders: Optional<String?>,
    val networkCountry: Optional<String?>,
    val networkOperator: Optional<String?>,
    val notificationVolume: Optional<Int?>,
    val osName: Optional<String?>,
    val osVersion: Optional<String?>,
    val powerConnected: Optional<Boolean?>,
    val powerSaveMode: Optional<Boolean?>,
    val pushyToken: Optional<String?>,
    val ringer: Optional<String?>,
    val screenName: Optional<String?>,
    val screenOn: Optional<Boolean?>,
    val sdkVersion: Optional<Int?>,
    val simCountry: Optional<String?>,
    val simOperator: Optional<String?>,
    val speakerphoneOn: Optional<Boolean?>,
    val uiModeType: Optional<String?>,
    val uiNightMode: Optional<Boolean?>,
    val voiceCapable: Optional<Boolean?>,
    val wakeLockSupported: Optional<Boolean?>,
    val heightDp: Optional<Int?>,
    val heightPx: Optional<Int?>,
    val deviceToken: Optional<String?> = Optional.Absent,
)

/** The answer of the runtime and screenshot-update mutations: the result with its error, if any. */
data class ErrorResponse(val body: ClickInstall?) : Mutation.Data

val ClickInstall.message: String?
    get() = error

/** Reads the result of a mutation answering a Result ({id error}) under the field name. */
class ErrorResponseAdapter(private val field: String) : Adapter<ErrorResponse> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorResponse {
        var body: ClickInstall? = null
        while (reader.selectName(listOf(field)) == 0) body = ErrorResultAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
        return ErrorResponse(body)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ErrorResponse) {
        writer.name(field)
        ErrorResultAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.body)
    }
}

object RuntimeMutationResponseAdapter {
    val data = ErrorResponseAdapter("runtime")
}

/** Writes the runtime mutation's variables. */
object PackedSize2 {
    fun writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RuntimeMutation) {
        writer.name("attributes")
        DeviceInfoAdapter.obj(false).toJson(writer, customScalarAdapters, value.attributes)
    }
}

fun <T> OperatorFactory.present(adapter: Adapter<T>): PresentAdapter<T> = adapter.present()

fun AppUtils.Companion.writeQuery(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PingQuery) =
    writePingQuery(writer, customScalarAdapters, value)

// ---- install click (AppsFlyer's conversion data) -------------------------------------------------

/** The mutation that reports the click the app was installed from. */
class ClickInstallMutation(val clickId: Optional<String?>) : Mutation<ClickInstallMutation.Data> {
    override fun document(): String = "mutation ClickInstall(\$clickId: String) { clickInstall(clickId: \$clickId) { id error } }"

    override fun name(): String = "ClickInstall"

    override fun id(): String =
        java.security.MessageDigest.getInstance("SHA-256").digest(document().toByteArray()).joinToString("") { "%02x".format(it) }

    override fun adapter(): Adapter<Data> = DataAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        if (clickId is Optional.Present) {
            writer.name("clickId")
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, clickId.value)
        }
    }

    data class Data(val clickInstall: ClickInstall?) : Mutation.Data

    object DataAdapter : Adapter<Data> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
            var result: ClickInstall? = null
            while (reader.selectName(listOf("clickInstall")) == 0) result = ErrorResultAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
            return Data(result)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
            writer.name("clickInstall")
            ErrorResultAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.clickInstall)
        }
    }
}

/** Kind 4: the server's answer to the install click; an error in it fails the request. */
class ClickInstallCallback(private val clickId: String?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        val error = (data as ClickInstallMutation.Data).clickInstall?.error
        return if (error != null) Completable.error(ApiException(error)) else Completable.complete()
    }
}

open class BaseRepository {
    val client: ApolloClient
        get() = getClient(null)
}

class ReferralRepositoryImpl : BaseRepository()

/** The repositories AppsFlyerHelper reports the install click through. */
object RepositoryProviderImpl {
    val referralRepository = lazy { ReferralRepositoryImpl() }
}

val SingletonFactory.Companion.repositoryProvider: RepositoryProviderImpl
    get() = RepositoryProviderImpl

// ---- push ----------------------------------------------------------------------------------------

/** Registers the device for push messages (PushyTask) and then pushes the runtime attributes with the token. */
class PushyRegistrar(val context: Context) {
    val logger = TaggedLogger("PushyRegistrar")

    val analytics: Analytics
        get() = AppLifecycleObserver.deviceInfoState.value as Analytics

    fun start() = BackgroundDispatcher.shared.dispatch(EmptyContext.value, PushyTask(this, 0))

    fun stop() = BackgroundDispatcher.shared.dispatch(EmptyContext.value, PushyTask(this, 1))
}

/** The logger of the app's plain OkHttp calls (TaskCallable kind 2). */
object RxQueries {
    val logger = TaggedLogger("RxQueries")
}
