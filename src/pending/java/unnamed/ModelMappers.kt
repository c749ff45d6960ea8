/*
 * Converts GraphQL fragments and Gson JSON objects into app models such as Ride, Place, Message,
 * PaymentMethod2 and money Model, and writes operation JSON and escaped JSON strings. toOrder is
 * the main entry point and builds a Ride through toProfile, toUserModel and toMoney, so a change
 * to any of those reaches every mapped order. The instance side implements several interfaces at
 * once. Its mutable kind field decides which container construct() builds, whether profile-install
 * results are logged, and which LoaderCallback createSource() wraps. The companion holds no state
 * apart from the volatile instance slot.
 */
package unnamed

import android.util.Log
import com.google.gson.JsonObject
import com.taxikey.passenger.App
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.math.BigDecimal
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import okio.BufferedSink

// One class serving several roles; [kind] selects the behaviour of each role.
class ModelMappers(@JvmField var kind: Int) : Factory2, ConstructorProvider, ErrorHandler, LogListener, BufferPoolHolder, ResponseHandler {

    /**
     * Kind 7 makes construct() return an OrderedTreeMap(true) and turns on profile-install
     * logging.
     */
    constructor() : this(7)

    // Only kinds 1 and 5..17 are kept as given, any other value becomes 0; the second argument is ignored.
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") flags: Int) : this(if (kind == 1 || kind in 5..17) kind else 0)

    companion object {
        @Volatile
        @JvmField
        var instance: ModelMappers? = null

        // Returns null for equal values, which lets diffOrders drop unchanged fields with
        // filterNotNull. Example: ("A", "status", "B") gives "status:A->B", and a null side is
        // rendered as "null".
        @JvmStatic
        fun describeChange(old: Any?, name: String, new: Any?): String? =
                if (old != new) "$name:$old->$new" else null

        // Writes one JSON object with operationName, then variables, then query only when it is
        // non-null, then whatever extra adds, and closes it last. Variables go through a
        // CollectingJsonWriter that wraps writer, and its collected map is returned. The wrapper's
        // endObject must run before collected is read, and extra runs before the closing endObject
        // so it can add members.
        @JvmStatic
        fun writeOperation(
                writer: JsonValueWriter,
                event: GraphqlOperation,
                scalarTypeAdapters: ScalarAdapterSet,
                query: String?,
                extra: ActionFunction
        ): LinkedHashMap<*, *> {
            writer.beginObject()
            writer.name("operationName")
            writer.value(event.name())
            writer.name("variables")
            val bufferedSinkJsonWriter = CollectingJsonWriter(writer)
            bufferedSinkJsonWriter.beginObject()
            event.serializeVariables(bufferedSinkJsonWriter, scalarTypeAdapters)
            bufferedSinkJsonWriter.endObject()
            val variables = bufferedSinkJsonWriter.collected
            if (query != null) {
                writer.name("query")
                writer.value(query)
            }
            extra.invoke(writer)
            writer.endObject()
            return variables
        }

        @JvmStatic
        fun newViewModelProvider(owner: StoreOwner) = OwnerScopedProvider(owner)

        // Compares 21 fields. Reference, driver, vehicle, currency, services and quote are not
        // compared. A null ride counts as all-null fields: two null rides give "OrderDiff()", and
        // a status change alone gives "OrderDiff(status:A->B)".
        @JvmStatic
        fun diffOrders(old: Ride?, new: Ride?): String {
            val fields = listOf(
                    describeChange(old?.id, "id", new?.id),
                    describeChange(old?.status, "status", new?.status),
                    describeChange(old?.mode, "mode", new?.mode),
                    describeChange(old?.pickup?.name, "pickup", new?.pickup?.name),
                    describeChange(old?.dropoff?.name, "dropoff", new?.dropoff?.name),
                    describeChange(old?.paymentMethod, "paymentMethod", new?.paymentMethod),
                    describeChange(old?.passengerCount, "passengerCount", new?.passengerCount),
                    describeChange(old?.extras, "extras", new?.extras),
                    describeChange(old?.dispatchingPhone, "dispatchingPhone", new?.dispatchingPhone),
                    describeChange(old?.note, "note", new?.note),
                    describeChange(old?.fareEstimate, "fareEstimate", new?.fareEstimate),
                    describeChange(old?.fixedFare, "fixedFare", new?.fixedFare),
                    describeChange(old?.startTs, "startTs", new?.startTs),
                    describeChange(old?.finishTs, "finishTs", new?.finishTs),
                    describeChange(old?.rating, "rating", new?.rating),
                    describeChange(old?.fare, "fare", new?.fare),
                    describeChange(old?.arrivalEstimate, "arrivalEstimate", new?.arrivalEstimate),
                    describeChange(old?.paymentFailed, "paymentFailed", new?.paymentFailed),
                    describeChange(old?.paymentError, "paymentError", new?.paymentError),
                    describeChange(old?.serviceId, "serviceId", new?.serviceId),
                    describeChange(old?.version, "version", new?.version)
            ).filterNotNull()
            
            return "OrderDiff(" + fields.joinToString(",") + ")"
        }

        @JvmStatic
        fun toPaymentCard(src: PaymentCardInfo?) = src?.run {
            PaymentCard(
                    id = id,
                    last4 = last4,
                    brand = brand ?: "",
                    expiry = expiry
            )
        }

        @JvmStatic
        fun parseLocation(json: JsonObject?) = json?.run {
            // Both latitude and longitude must be present; a missing member leaves get() returning
            // null and the call throws.
            GeoPoint(get("latitude").asDouble, get("longitude").asDouble)
        }

        @JvmStatic
        fun toAddress(location: GeoPoint) = Place(
                null,
                String.format("%.4f,%.4f", location.latitude, location.longitude),
                null,
                location,
                "location"
        )

        @JvmStatic
        fun toProfile(entity: LocationDto) = Place(entity.id,
                entity.name ?: "", entity.region,
                entity.location?.run { GeoPoint(point.latitude, point.longitude) }, "location")

        @JvmStatic
        fun toEntity(entity: MessageFragment) = Message(
                messageId = entity.id,
                author = entity.author,
                content = entity.content,
                timestamp = entity.timestamp,
                delivered = entity.delivered,
                read = entity.read
        )

        @JvmStatic
        fun toMoney(result: MoneyFragment?) = result?.run {
            Model(amount.toBigDecimal(), formatted, exponent, code, symbol)
        }

        @JvmStatic
        fun parseMoney(json: JsonObject?) = json?.run {
            // The amount is read as a Double and then turned into a BigDecimal through its decimal
            // string, so 12.5 stays 12.5. All five members are required.
            Model(get("amount").asDouble.toBigDecimal(), get("formatted").asString,
                    get("exponent").asInt, get("code").asString, get("symbol").asString)
        }

        @JvmStatic
        fun toOrder(order: OrderFragment?): Ride? = order?.run {
            Ride(
                    id = id,
                    status = OrderStatus.fromValue(status),
                    mode = OrderMode.fromValue(mode),
                    pickup = pickup?.fragment?.let { toProfile(it) },
                    dropoff = dropoff?.fragment?.let { toProfile(it) },
                    reference = reference,
                    paymentMethod = toUserModel(paymentMethod.fragment),
                    passengerCount = passengerCount,
                    extras = extras?.map { FareItem(name = it.fragment.name, value = it.fragment.value) }
                            ?: emptyList(),
                    dispatchingPhone = dispatchingPhone,
                    driver = driver?.fragment?.let {
                        Driver(
                                it.name,
                                it.phone,
                                it.rideCount,
                                it.location?.fragment?.let { point -> GeoPoint(point.latitude, point.longitude) },
                                it.rating?.toFloat(),
                                it.id
                        )
                    },
                    vehicle = vehicle?.fragment?.let { Vehicle(it.make, it.model, it.color, it.plate) },
                    currency = currency,
                    fareEstimate = toMoney(fareEstimate?.fragment),
                    fixedFare = toMoney(fixedFare?.fragment),
                    fare = toMoney(fare?.fragment),
                    // Timestamps arrive in seconds and are kept in milliseconds.
                    startTs = startTs?.toInt()?.times(1000L),
                    finishTs = finishTs?.toInt()?.times(1000L),
                    rating = rating,
                    arrivalEstimate = arrivalEstimate,
                    paymentFailed = paymentFailed,
                    paymentError = paymentError,
                    serviceId = serviceId,
                    version = version,
                    services = services.map {
                        ServiceOption(
                                id = it.fragment.id,
                                name = it.fragment.name,
                                fixFare = it.fragment.fixFare,
                                fareEstimate = toMoney(it.fragment.fareEstimate?.fragment),
                                originalFareEstimate = toMoney(it.fragment.originalFareEstimate?.fragment),
                                durationMin = it.fragment.durationMin
                        )
                    },
                    note = note,
                    quote = quote
            )
        }

        @JvmStatic
        fun toUserModel(entity: PaymentMethodDto) = PaymentMethod2(
                card = toPaymentCard(entity.paymentCard?.paymentCardInfo),
                billingUnit = entity.billingUnit?.fragment?.run {
                    BillingUnit(
                            id = id,
                            name = name
                    )
                }
        )

        @JvmStatic
        fun parseAddress(json: JsonObject?) = json?.run {
            Place(
                    get("id")?.asStringOrNull,
                    get("name")?.asStringOrNull ?: "",
                    get("region")?.asStringOrNull,
                    parseLocation(get("location")?.asJsonObjectOrNull),
                    "location"
            )
        }

        @JvmStatic
        fun wrapNullable(value: Any?): OptionalValue<*> = value?.run(::Present)
                ?: OptionalValue.Absent

        @JvmStatic
        fun toSingle(call: ApolloOperationRequest): Single<*> = call.toObservable(Schedulers.io())
                .firstOrError()

        @JvmStatic
        fun getApplication(): App = App.application

        // Writes value as a quoted JSON string, escaping control characters, quotes and U+2028/U+2029.
        @JvmStatic
        fun writeJsonString(sink: BufferedSink, value: String) {
            // ASCII characters look up their escape in the replacements table. Unescaped
            // characters are not written one by one but copied in runs from last to i. Example:
            // for a"b, the run "a" is flushed, then the quote's replacement, then last becomes 2
            // and the tail "b" is written after the loop.
            val replacements = JsonEscapes.replacementChars
            sink.writeByte('"'.code)
            val length = value.length
            var last = 0
            for (i in 0 until length) {
                val c = value[i]
                val replacement: String = when {
                    // A null table entry means the character needs no escape, so continue leaves
                    // it in the pending run.
                    c < '\u0080' -> replacements[c.code] ?: continue
                    c == '\u2028' -> "\\u2028"
                    c == '\u2029' -> "\\u2029"
                    else -> continue
                }
                if (last < i) {
                    sink.writeUtf8(value, last, i)
                }
                sink.writeUtf8(replacement)
                last = i + 1
            }
            // Flushes the trailing run of unescaped characters; without it, text after the last
            // escape would be lost.
            if (last < length) {
                sink.writeUtf8(value, last, length)
            }
            sink.writeByte('"'.code)
        }
    }

    /**
     * Always reports no file.
     */
    override fun getFile(key: CacheKey): File? {
        return null
    }

    override fun onEvent(key: CacheKey, writer: CacheWriter) {}

    /**
     * Kinds 2, 3 and 4 are reachable only through the primary constructor, since the two-argument
     * one maps them to 0, which gives an ArrayDeque. Every kind of 6 or above gets an
     * OrderedTreeMap(true).
     */
    override fun construct(): Any = when (kind) {
        0 -> ArrayDeque<Any?>()
        1 -> ArrayList<Any?>()
        2 -> ConcurrentSkipListMap<Any, Any>()
        3 -> ConcurrentHashMap<Any, Any>()
        4 -> TreeMap<Any, Any>()
        5 -> LinkedHashMap<Any?, Any?>()
        else -> OrderedTreeMap(true)
    }

    /**
     * Independent of kind: each call returns a new FactoryProduct.
     */
    override fun create(): Any = FactoryProduct()

    /**
     * Only kind 2 stays silent; every other kind writes a debug line.
     */
    override fun logCompressedProfile() {
        when (kind) {
            2 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    /**
     * Maps the result code to its name, and code 9 or any unlisted code gives an empty message.
     */
    override fun logResultCode(code: Int, data: Any?) {
        when (kind) {
            2 -> {}
            else -> {
                val extra = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }

                // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so data must
                // then be a Throwable or null. Example: code 7 with an IOException logs
                // "RESULT_IO_EXCEPTION" with that exception.
                when (code) {
                    6, 7, 8 -> {
                        Log.e("ProfileInstaller", extra, data as Throwable?)
                    }
                    else -> Log.d("ProfileInstaller", extra)
                }
            }
        }
    }

    /**
     * The registry is not used. Kind 28 can only come from the primary constructor and selects
     * callback mode 4; every other kind uses 5.
     */
    override fun createSource(registry: LoaderRegistry): SourceLoader {
        return when (kind) {
            28 -> DelegatingLoader(LoaderCallback(this, 4), 0)
            else -> DelegatingLoader(LoaderCallback(this, 5), 0)
        }
    }
}
