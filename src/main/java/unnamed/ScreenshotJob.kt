package unnamed

import android.graphics.Bitmap
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

// The glue of the screenshot upload (presign, PUT the image to the presigned URL, report its
// address) under the names ScreenshotCopyListener, ActionCallback, ActionFunction2 and the screenshot
// operations use.

/** A presigned upload: url is where the image is PUT, url() the address it is then published under. */
data class Credentials(val id: String, val uploadUrl: String, val publicUrl: String) {
    val url: String
        get() = uploadUrl

    fun url(): String = publicUrl
}

/** The screenshot helper: its repository and its logger (SingletonFactory index 11). */
object Logger2 {
    val repository = lazy { ScreenshotRepositoryImpl() }

    private val logger = lazy(SingletonFactory.loggerProvider)

    fun logger(): TaggedLogger = logger.value as TaggedLogger
}

typealias ScreenshotLogging = Logger2

class ScreenshotRepositoryImpl {
    val api = lazy { ScreenshotApiImpl() }
    val dataSource = lazy { ScreenshotDataSourceImpl() }
}

class ScreenshotApiImpl {
    val logger: Any = TaggedLogger("ScreenshotApi")

    fun service(): ApolloClient = getClient(null)
}

class ScreenshotDataSourceImpl {
    fun client(): ApolloClient = getClient(null)
}

fun ApolloClient.presignScreenshot(request: PresignRequest): ApolloCall<ScreenshotPresignData> = mutation(request)

typealias PresignRequest = ScreenshotPresignMutation
typealias UpdateScreenshotMutation = ScreenshotUpdateMutation
typealias BitmapCallback = ActionCallback
typealias ContentType = Optional<String?>

object RequestHelpers {
    fun wrapContentType(contentType: String): ContentType = optionalOf(contentType)

    fun <D : Operation.Data> wrapCall(call: ApolloCall<D>) = call.toRx()
}

object Utils {
    fun now(): Long = nowMillis()

    fun currentTimeMillis() = nowMillis()
}

object SingleOps {
    fun flatMapWith(mapper: (Nothing) -> Single<*>, single: Single<*>, name: String): Single<Any> = InlineHelpers.flatMapSingle(mapper, single, name)
}

/** A request step that hands the answer to a mapper giving a Single (kind tells the steps apart in logs). */
class MappingStep(val kind: Int, private val mapper: (Any) -> Any) : Function<Any, SingleSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): SingleSource<Any> = mapper(value) as SingleSource<Any>
}

object PresignMapper {
    val INSTANCE: (Any) -> Any = ResponseMapper2.SINGLE_MAPPER
}

object ScreenshotResultCheck {
    val INSTANCE: (Any) -> Any = ResponseMapper2.COMPLETABLE_MAPPER
}

@Suppress("FunctionName")
fun CompletableAdapter(kind: Int, mapper: (Any) -> Any) = CompletableMapper(mapper, kind)

object ScreenshotErrorHandler {
    val INSTANCE: (Throwable) -> Unit = FailureLogger.updatingFailureLogger
}

object Callbacks {
    val NO_OP: () -> Any? = {}
}

/** Where the screenshot steps report a failure: the screenshot helper's log. */
object ErrorReporter {
    fun getInstance() = this

    fun logError(message: String, t: Throwable) = Logger2.logger().error(message, t)
}

fun <T> RxHelpers.applySchedulers(single: Single<T>): Single<T> = single.withSchedulers()

/** Subscribes with a success and a failure callback (the two nulls and flags are the defaults of the original's helper). */
@Suppress("UNUSED_PARAMETER")
fun RxHelpers.subscribe(single: Single<*>, onStart: Any?, onFinish: Any?, onSuccess: (Any?) -> Any?, onError: (Throwable) -> Unit, flags: Int): Disposable =
    single.subscribe({ onSuccess(it) }, { onError(it) })

@Suppress("UNUSED_PARAMETER")
fun RxUtils.subscribeBy(completable: Completable, onStart: Any?, onComplete: () -> Any?, onError: (Throwable) -> Unit, flags: Int): Disposable =
    completable.subscribe({ onComplete() }, { onError(it) })

@Suppress("UNUSED_PARAMETER")
fun TaggedLogger.Companion.info(logger: TaggedLogger, message: String, extras: Map<String, Any>?, args: Array<Any?>, flags: Int) =
    logger.info(message, extras, *args)

// ---- the image and the upload ----------------------------------------------------------------------

/** How a screenshot is encoded for the upload. */
enum class ImageEncoding(private val compressFormat: Bitmap.CompressFormat, private val contentType: String) {
    @Suppress("DEPRECATION")
    WEBP(Bitmap.CompressFormat.WEBP, "image/webp");

    fun getCompressFormat() = compressFormat

    fun getContentType() = contentType
}

interface ImageCache

interface UploadCache

class ImageCacheImpl : ImageCache {
    val uploadCache = lazy { UploadCacheImpl() }
}

class UploadCacheImpl : UploadCache {
    val logger: Any = TaggedLogger("UploadCache")
}

object ImageServices {
    val imageCache = lazy { ImageCacheImpl() }
}

// ---- the screenshot operations ---------------------------------------------------------------------

/**
 * A second document provider with numbers of its own (OperationCompanion's 9 is the current query): 1 is the card
 * setup, 2 the payment-method set, 9 the screenshot presign.
 */
class ObjectAdapter5(@JvmField val index: Int, @JvmField val flags: Int) {
    fun document(): String = DOCUMENTS[index] ?: throw IllegalStateException("no GraphQL document for operation $index")

    fun version(): String = document()

    companion object {
        private val DOCUMENTS: Map<Int, String> = mapOf(
            1 to "mutation PaymentCardSetup { paymentCardSetup { stripeKey clientSecret setupUrl error } }",
            2 to "mutation PaymentMethodSetMutation(\$orderId: ID, \$paymentCardId: ID, \$billingUnitId: ID) { paymentMethodSet(" +
                "orderId: \$orderId, paymentCardId: \$paymentCardId, billingUnitId: \$billingUnitId) { " +
                "user { id name mobile email paymentMethod { $PAYMENT_METHOD_FIELDS } } order { $ORDER_FIELDS } error } }",
            9 to "mutation ScreenshotPresign(\$contentType: String) { screenshotPresign(contentType: \$contentType) { id uploadUrl publicUrl } }",
        )
    }
}

fun OperationCompanion.version() = document()

object VariablesAdapters {
    fun serializeScreenshotPresign(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScreenshotPresignMutation) {
        val contentType = value.contentType
        if (contentType is Optional.Present) {
            writer.name("contentType")
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, contentType.value)
        }
    }
}

object ScreenshotUpdateVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScreenshotUpdateMutation) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("url")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}

@Suppress("UNCHECKED_CAST")
val ScreenshotUpdateAdapter: Adapter<Mutation.Data> = ErrorResponseAdapter("screenshotUpdate") as Adapter<Mutation.Data>

/** Reads and writes a presigned upload: id, uploadUrl, publicUrl and error. */
object ScreenshotPresignAdapterImpl {
    private val names = listOf("id", "uploadUrl", "publicUrl", "error")

    val adapter = object : Adapter<ScreenshotPresign> {
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScreenshotPresign {
            val values = arrayOfNulls<String>(4)
            while (true) {
                val index = reader.selectName(names)
                if (index < 0) return ScreenshotPresign(values[0], values[1], values[2], values[3])
                values[index] = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters)
            }
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScreenshotPresign) {
            listOf(value.id, value.uploadUrl, value.publicUrl, value.error).forEachIndexed { i, v ->
                writer.name(names[i])
                OperatorFactory.firstShared.toJson(writer, customScalarAdapters, v)
            }
        }
    }
}
