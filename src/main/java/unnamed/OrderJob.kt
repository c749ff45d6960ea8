package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.App
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

// Ordering a ride and following it: what OrderMapPresenter, its callbacks,
// OrderRepository, the order operations, the option screens and the trip card call that the first
// commit lacks, and the names under which they call each other's classes.

// ---- the order model ----------------------------------------------------------------------------

/** An amount of money as the order shows it (fares and estimates). */
@Parcelize
data class Model(val amount: BigDecimal, val formatted: String, val exponent: Int, val code: String, val symbol: String) : Parcelable {
    fun formatted() = formatted
}

/** The presenter's order status: the order's own (TripStatus; its draft, active and pickup are the presenter's drafted, published and assigned). */
typealias OrderStatus = TripStatus

/** The order the chat notification is about (TimerCallback's profile). */
typealias Order3 = Ride

/** The order as the map's callbacks receive it from the order stream. */
class RideEvent(val order: Ride?) {
    val ride get() = order
}

/** A change of the order for the log: its id, status and version before and after. */
fun Ride?.diffOrders(other: Ride?) = "${this?.description}->${other?.description}"

val Trip.heading get() = bearing ?: 0f
val Trip?.photoUrl get() = this?.photo

@get:JvmName("nullableName")
val Trip?.name: String? get() = this?.name

/** The car of the trip card: its description names it, its plate is its licence plate. */
val Vehicle?.name get() = this?.description
@get:JvmName("nullableDescription")
val Vehicle?.description: String? get() = this?.color
val Vehicle?.plate get() = this?.licensePlate

/** An extra of the order is set by its key. */
val Extra.id get() = key
val Extra.label get() = name

/** The trip card's payment method: first the billing unit, second the card. */
val PaymentMethod3.first get() = billingUnit
val PaymentMethod3.second get() = paymentCard
fun PaymentMethod3.hasBillingUnit() = billingUnit != null
val PaymentMethod3.CREATOR.DEFAULT get() = EMPTY

/** The values of Gson's tree that the order's JSON mapper reads; JSON null gives null. */
fun JsonElement.asStringOrNull(): String? = takeUnless { it.isJsonNull }?.asString
fun JsonElement.asIntOrNull(): Int? = takeUnless { it.isJsonNull }?.asInt
fun JsonElement.asBooleanOrNull(): Boolean? = takeUnless { it.isJsonNull }?.asBoolean
fun JsonElement.asJsonObjectOrNull(): JsonObject? = takeIf { it.isJsonObject }?.asJsonObject

fun toTripLocation(json: JsonObject?): GeoPoint? = json?.let { GeoPoint(it.get("latitude").asDouble, it.get("longitude").asDouble) }

fun toLocation(json: JsonObject?): Place? = json?.let {
    Place(it.get("id")?.asStringOrNull(), it.get("name")?.asStringOrNull() ?: "", it.get("region")?.asStringOrNull(),
        toTripLocation(it.get("location")?.asJsonObjectOrNull()), it.get("kind")?.asStringOrNull() ?: "location")
}

fun toMoneyOrDefault(json: JsonObject?): Model? = json?.let {
    Model(it.get("amount").asBigDecimal, it.get("formatted").asString, it.get("exponent").asInt, it.get("code").asString, it.get("symbol").asString)
}

/** An order object of the API (the fields of ORDER_FIELDS, as JSON) as the app's order. */
fun toOrder(order: Any?): Ride? = order?.let { RideResponseMapper.rideJsonMapper(Gson().toJsonTree(it)) as Ride }

private const val MONEY_FIELDS = "amount formatted exponent code symbol"
private const val PLACE_FIELDS = "id name region location { latitude longitude } kind"

/** The fields of an order that the app reads (RideResponseMapper.rideJsonMapper). */
const val ORDER_FIELDS = "id status mode pickup { $PLACE_FIELDS } dropoff { $PLACE_FIELDS } note " +
    "paymentMethod { $PAYMENT_METHOD_FIELDS } passengerCount extras { key name } dispatchingPhone " +
    "driver { name mobile avatarUrl rating bearing location { latitude longitude } } vehicle { description licensePlate color colorHex } " +
    "services { id name fixFare fareEstimate { $MONEY_FIELDS } originalFareEstimate { $MONEY_FIELDS } arrivalEstimate } serviceId polyline " +
    "fare { $MONEY_FIELDS } fixedFare { $MONEY_FIELDS } fareEstimate { $MONEY_FIELDS } finishTs startTs rating arrivalEstimate " +
    "paymentFailed paymentError clientSecret paymentMethodId suggestStoreRating version"

// ---- the order operations -----------------------------------------------------------------------

/** The order operations under the names their callers use. */
typealias DraftOrderMutation = OrderDraftMutation
typealias PublishOrderMutation = OrderPublishMutation
typealias SetServiceMutation = OrderSetServiceMutation
typealias SetExtrasMutation = OrderSetExtrasMutation
typealias SetNoteMutation = OrderSetNoteMutation
typealias SetAddressesMutation = OrderSetAddressesMutation
typealias CancelOrderMutation = OrderCancelMutation
typealias DocumentProvider = OperationCompanion
typealias AddressInput = PlaceAttributes

/** The order of a payload (its JSON) under the names the mappers read. */
class OrderJson(val json: Map<*, *>) {
    val ride get() = json
    val orderFragment get() = json
}

/** An order operation's payload: the order and the server's error. */
class OrderPayload(val order: OrderJson?, val error: String?) {
    val item get() = order
}

/** The data of an order operation: its payload under the root field, by the names each mapper reads. */
class OrderPayloadData(val payload: OrderPayload?) : Mutation.Data {
    val responseData get() = payload
    val orderPublish get() = payload
    val vehicleData get() = payload
    val orderUpdate get() = payload
    val errorData get() = payload
    val errorInfo get() = payload
}

typealias SingleRequestData = OrderPayloadData
typealias SingleOrderRequestData = OrderPayloadData
typealias SingleVehicleRequestData = OrderPayloadData
typealias SingleRequestErrorData = OrderPayloadData
typealias SingleErrorRequestData = OrderPayloadData
typealias CompletableRequestData = OrderPayloadData
typealias OrderCancelData = OrderPayloadData

/** The set-payment-method answer for an order: its order and error (paymentMethodSet { user order error }). */
typealias SingleRecordRequestData = CheckoutData

val CheckoutData.recordData
    get() = paymentMethodSet?.let { OrderPayload((it["order"] as Map<*, *>?)?.let(::OrderJson), it["error"] as String?) }

/** Reads the payload `{ order error }` of an order operation's root field (the order as JSON). */
open class OrderPayloadAdapter(private val root: String) : Adapter<OrderPayloadData> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderPayloadData {
        var payload: Map<*, *>? = null
        while (reader.selectName(listOf(root)) == 0) payload = AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
        return OrderPayloadData(payload?.let { OrderPayload((it["order"] as Map<*, *>?)?.let(::OrderJson), it["error"] as String?) })
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderPayloadData) {
        writer.name(root)
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.payload?.let { mapOf("order" to it.order?.json, "error" to it.error) })
    }
}

object OrderDraftResponseAdapter : OrderPayloadAdapter("orderDraft") {
    val INSTANCE = this
}

object OrderPublishMutationDataAdapter : OrderPayloadAdapter("orderPublish")
object OrderCancelAdapter : OrderPayloadAdapter("orderCancel")

/** Every edit of an order answers under orderUpdate (service, extras, note, passengers, addresses). */
object OrderUpdatePayloadAdapter : OrderPayloadAdapter("orderUpdate")
typealias OrderSetExtrasMutationDataAdapter = OrderUpdatePayloadAdapter
typealias OrderSetAddressesDataAdapter = OrderUpdatePayloadAdapter

object AdapterHelpers {
    fun <T> obj(adapter: Adapter<T>, buffered: Boolean) = adapter.obj(buffered)
}

object ObjectAdapters {
    fun <T> wrap(adapter: Adapter<T>, buffered: Boolean) = adapter.obj(buffered)
}

fun <T> Adapters.list(adapter: Adapter<T>) = adapter.list()

/** Writes the variables that are present (absent ones are left out). */
private fun writePresent(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, vararg values: Pair<String, Any?>) {
    for ((name, value) in values) {
        if (value is Optional.Absent) continue
        writer.name(name)
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, if (value is Optional.Present<*>) value.value else value)
    }
}

private fun PlaceAttributes.toInput() =
    listOf("address" to address, "id" to id, "latitude" to latitude, "longitude" to longitude)
        .filter { it.second is Optional.Present<*> }.associate { it.first to (it.second as Optional.Present<*>).value }

object VariablesSerializer {
    fun serializeOrderDraft(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderDraftMutation) =
        writePresent(writer, customScalarAdapters, "mode" to value.mode, "pickup" to value.pickup.toInput(), "dropoff" to value.dropoff.toInput())
}

object VariableSerializers {
    fun writeOrderSetAddresses(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderSetAddressesMutation) =
        writePresent(writer, customScalarAdapters, "id" to value.id, "pickup" to value.pickup.toInput(), "dropoff" to value.dropoff.toInput())
}

object OrderPublishMutationVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderPublishMutation) =
        writePresent(writer, customScalarAdapters, "id" to value.id)
}

object OrderSetExtrasMutation_VariablesAdapter {
    fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderSetExtrasMutation) =
        writePresent(writer, customScalarAdapters, "id" to value.id, "extras" to value.extras)
}

fun OffsetUtils.writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderSetNoteMutation) =
    writePresent(writer, customScalarAdapters, "id" to value.id, "note" to value.note)

fun writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderSetServiceMutation) =
    writePresent(writer, customScalarAdapters, "id" to value.id, "serviceId" to value.serviceId)

fun writeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderCancelMutation) =
    writePresent(writer, customScalarAdapters, "id" to value.id)

/** Mutation SetPassengerCount: the passengers of a draft (the order edit orderUpdate, stubs/server schema.graphqls). */
class SetPassengerCountMutation(val id: String, val passengerCount: Optional<Int?>) : Mutation<OrderPayloadData> {
    override fun document() = "mutation SetPassengerCount(\$id: ID!, \$passengerCount: Int) { " +
        "orderUpdate(id: \$id, passengerCount: \$passengerCount) { order { $ORDER_FIELDS } error } }"

    override fun name() = "SetPassengerCount"

    override fun id() = "5f0c1ce8a8e4b55a3de2b4ff5e5dbe2f5b6c8e1a3c7cd3d1c0c3e1b0a4d4f6a1"

    override fun adapter(): Adapter<OrderPayloadData> = OrderUpdatePayloadAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        writePresent(writer, customScalarAdapters, "id" to id, "passengerCount" to passengerCount)
}

/** The answers of the order operations: the order (or the payload's error as the failure). */
object OrderResponseParser {
    val DRAFT_ORDER: (Any) -> Any? = RideResponseMapper.singleRideMapper
    val PUBLISH_ORDER: (Any) -> Any? = RideResponseMapper.singleRideResultMapper
    val SET_EXTRAS: (Any) -> Any? = RideResponseMapper.maybeRideResultMapper
    val SET_NOTE: (Any) -> Any? = RideResponseMapper.singleOrderMapper
    val SET_PASSENGER_COUNT: (Any) -> Any? = RideResponseMapper.singleVehicleMapper
    val CANCEL_ORDER: (Any) -> Any? = RideResponseMapper.completableMapper
}

/** The answer of an order edit by the API (kind 0 the addresses, 1 the service). */
class OrderApiMapper(@Suppress("unused") private val api: OrderApiImpl, @Suppress("unused") private val kind: Int) : (Any) -> Any? {
    override fun invoke(data: Any) = RideResponseMapper.singleOrderMapper(data)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.flatMapCompletable(step: FunctionAdapter): Completable = flatMapCompletable { step.apply(it) as CompletableSource }

typealias SuccessConsumer = ConsumerAdapter
typealias TimedOperation = ResponseTypeMapper
typealias ResponseCheck = ResponseTypeMapper
typealias RxMapFunction = FunctionAdapter

fun <T : Any> RxExtensions.scheduleSingle(single: Single<T>) = single.withSchedulers()
fun RxExtensions.scheduleCompletable(completable: Completable) = RxUtils.applySchedulers(completable)

/**
 * Subscribes a request of the presenter. Every caller passes the handler of the answer as onError and
 * that of the failure as onSuccess (the option edits, the current order); the names stay as they call them.
 */
@Suppress("UNCHECKED_CAST")
fun RxExtensions.subscribeSafely(single: Single<*>, onError: Any, onSuccess: Any): Disposable =
    single.subscribe({ (onError as (Any?) -> Any?)(it) }, { (onSuccess as (Any?) -> Any?)(it) })

/** Subscribes a dialog (its answer to onSuccess, or its end to onComplete); a failure is logged. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.subscribeSafely(onSuccess: Any): Disposable =
    subscribe({ (onSuccess as (Any?) -> Any?)(it) }, { TaggedLogger("Rx").error("dialog", it) })

@Suppress("UNCHECKED_CAST")
fun Completable.subscribeSafely(onComplete: Any): Disposable =
    subscribe({ (onComplete as () -> Any?)() }, { TaggedLogger("Rx").error("dialog", it) })

fun <T : Any> RxUtils.applySchedulers(observable: Observable<T>) = observable.withSchedulers()

/** Subscribes a dialog's answer: onSuccess gets it, a failure is logged. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun RxExtensions.subscribeWithDefaults(single: Single<*>, onStart: Any?, onFinish: Any?, onSuccess: Any, onError: Any?, mask: Int): Disposable =
    single.subscribe({ (onSuccess as (Any?) -> Any?)(it) }, { TaggedLogger("Rx").error("dialog", it) })

// ---- the order repository and its sources ------------------------------------------------------

interface OrderRepositoryApi

typealias OrderRepositoryImpl = OrderRepository
typealias OrderStore = OrderStoreImpl
typealias OrderApiImpl = OrderStoreImpl
typealias MessagePreferences = MessageRepository

val OrderRepository.log get() = logger

/** The orders the map follows (the repository's state), on the main thread. */
val OrderRepository.orders: Observable<RideEvent> get() = stateSubject.observeOn(AndroidSchedulers.mainThread())

fun OrderRepository.api() = service

/** The order's server side: the app's live socket and the GraphQL API. */
class OrderStoreImpl : ContextHolder("OrderStore") {
    val socketClient get() = AppLifecycleObserver.serverState.value as CableClient

    fun client() = getClient(null)
}

object OrderRepositoryDependencies {
    private val messages = HashMap<String?, MessageRepository>()

    val STORE: () -> OrderStore = { OrderStoreImpl() }

    /** The chat messages of the user's orders, received from the start on (one per login: the socket is the user's). */
    val PREFERENCES: () -> MessagePreferences = {
        messages.getOrPut(AppPreferences.getString("TOKEN")) { (ServiceFactory.trackerProvider() as MessageRepository).apply { onStart() } }
    }
}

/** The subscription of the user's orders on the socket, and its variables (none). */
class OrderSubscriptionQuery(private val document: String) {
    fun document() = document

    companion object {
        val DEFAULT = OrderSubscriptionQuery("subscription { order { $ORDER_FIELDS } }")
    }
}

class OrderSubscriptionScope {
    fun value(): String? = null

    companion object {
        val DEFAULT = OrderSubscriptionScope()
    }
}

object OrderMappers {
    /** A pushed order (the socket's JSON) as the app's order. */
    val UPDATE: (Any) -> Ride = { toOrder(it)!! }

    /** The order of the set-payment-method answer, or its error. */
    @Suppress("UNCHECKED_CAST")
    val MUTATION: (Any) -> Single<Ride> = { RideResponseMapper.singleRideErrorMapper(it) as Single<Ride> }
}

fun <D : com.apollographql.apollo3.api.Operation.Data> com.apollographql.apollo3.ApolloCall<D>.toActualWithErrorResult() = toRx()

/**
 * The steps of the order stream: 2 logs each order, 3 logs the socket's error, 4 polls the current
 * order (the current query; no order gives nothing).
 */
class OrderStoreAction(private val store: OrderStoreImpl, private val kind: Int) : Function<Any, ObservableSource<Ride>>, Consumer<Any> {
    override fun apply(tick: Any): ObservableSource<Ride> =
        CurrentOrderServiceImpl().fetchCurrent().flatMapObservable { update -> update.order()?.let { Observable.just(it) } ?: Observable.empty() }

    override fun accept(value: Any) = if (kind == 3) store.logger.error("socket", value as Throwable) else store.logger.verbose("order ${(value as Ride).description}")
}

/** The order stream's items (0: each order, 1: its failure). */
class OrderRepositoryConsumer(private val repository: OrderRepository, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = if (kind == 0) repository.onOrderUpdate(value as Ride) else repository.logger.error("orders", value as Throwable)
}

class OrderRepositoryAction(private val repository: OrderRepository, private val kind: Int) : () -> Unit {
    override fun invoke() = repository.logger.debug(if (kind == 0) "orders complete" else "orders end")
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.subscribeSafely(onNext: Any, onError: Any, onComplete: Any, onFinally: Any): Disposable =
    doFinally { (onFinally as () -> Any?)() }
        .subscribe({ (onNext as (Any?) -> Any?)(it) }, { (onError as (Any?) -> Any?)(it) }, { (onComplete as () -> Any?)() })

/** Hands an order that an operation answered to the repository, which the map follows. */
class OrderUpdater(private val repository: OrderRepository, @Suppress("unused") private val kind: Int) : (Any?) -> Unit, Consumer<Any> {
    override fun invoke(order: Any?) = repository.onOrderUpdate(order as Ride)

    override fun accept(order: Any) = invoke(order)
}

typealias OrderRepositoryCallback = OrderUpdater

/** The order the user cancelled (kind 2) is the repository's order as cancelled, which the map follows. */
class OrderAction(private val repository: OrderRepository, @Suppress("unused") private val kind: Int) : Action {
    override fun run() {
        repository.stateSubject.value?.ride?.let { repository.onOrderUpdate(it.copy(status = TripStatus.CANCELLED)) }
    }
}

/** The current order with the settings' modes (the current query). */
class RideUpdate(private val config: ModeConfig?, private val ride: Ride?) {
    fun modeConfig() = config
    fun order() = ride
}

class CurrentOrderServiceImpl {
    fun fetchCurrent(): Single<RideUpdate> = getClient(null).query(CurrentQueryDefinition()).toRx().map { response ->
        val data = response.data ?: throw com.taxikey.passenger.exceptions.ApolloApiException(response.errors)
        RideUpdate(data.settings?.let { ModeConfig(it.settingsFragment) }, toOrder(data.order))
    }
}

object AppDependencies {
    val currentOrderServiceLazy = lazy { CurrentOrderServiceImpl() }
}

// ---- the presenter under the names its callers use ----------------------------------------------

val OrderMapPresenter.order get() = currentOrder
val OrderMapPresenter.valueUpdater get() = this
val OrderMapPresenter.errorHandler get() = view as MapFragment
fun OrderMapPresenter.getNavigator() = navigator
fun OrderMapPresenter.enterNote(note: String) = onNoteSet(note)
fun OrderMapPresenter.setNote(note: String) = onNoteSet(note)
fun OrderMapPresenter.onNoteClosed() = logger.debug("note closed")
fun OrderMapPresenter.selectService(id: String) = onSelectedService(id)
fun OrderMapPresenter.onServiceSelected(service: ServiceItem) = onSelectedService(service.option.serviceId)
fun OrderMapPresenter.onPaymentMethodSelected(paymentMethod: PaymentMethod3) = onSelectedPaymentMethod(paymentMethod)
fun OrderMapPresenter.onPassengerCountSelected(count: Int) = onSelectedPassengerCount(count)
internal val UserRepositoryImpl.currentPaymentMethod get() = getCurrentRegion()
val MapFragment.presenter get() = viewModel
typealias Service = ServiceOption
val ServiceOption.id get() = serviceId
val ServiceOption.name get() = serviceName
val ServiceOption.isFixFare get() = fixFare

/** An option of the order could not be set: logged, and the card shows the order's own values again. */
fun OrderMapPresenter.onOptionError(option: Any?, e: Throwable) {
    logger.error("setOption $option", e)
    updateView()
}

class PassengerCountHandler(private val presenter: OrderMapPresenter, private val count: Int) : (Any?) -> Unit {
    override fun invoke(e: Any?) = presenter.onOptionError(count, e as Throwable)
}

class TextResultHandler(private val presenter: OrderMapPresenter, private val text: String?, @Suppress("unused") private val kind: Int) : (Any?) -> Unit {
    override fun invoke(e: Any?) = presenter.onOptionError(text, e as Throwable)
}

class CapturingCallback(private val presenter: OrderMapPresenter, @Suppress("unused") private val kind: Int, private val pickup: Place, private val dropoff: Place) :
    (Any?) -> Unit {
    override fun invoke(e: Any?) = presenter.onOptionError("$pickup,$dropoff", e as Throwable)
}

/** The map screen as the presenter's error paths see it: an error dialog with retry (and cancel). */
typealias ErrorView = MapFragment
typealias OrderNavigator = MainRouter

fun MapFragment.showError(name: String, e: Throwable, onRetry: () -> Unit, onCancel: (() -> Unit)?) {
    logger.error(name, e)
    createErrorDialog(requireActivity(), logger, name, R.string.dialog_error_system_title, null, null, e.message,
        R.string.button_retry, if (onCancel != null) R.string.button_cancel else null)
        .subscribe({ if (it == true) onRetry() else onCancel?.invoke() }, { logger.error(name, it) })
        .also { disposables.add(it) }
}

fun MapFragment.handleError(name: String, e: Throwable, onRetry: () -> Unit, onCancel: () -> Unit) = showError(name, e, onRetry, onCancel)

fun showErrorWithRetry(view: MapView, name: String, e: Throwable, onRetry: () -> Unit) = view.showError(name, e, onRetry, null)

fun MainRouter.onUnauthorized() = navigateToLogin()

fun MapFragment.debugState() = "resumed:$isResumed,added:$isAdded"

/** The dialogs of the map: a message (closed by its button) and a choice (true for the positive button). */
fun UiHelpers.showMessageDialog(
    fragment: BaseFragment, logger: TaggedLogger, name: String, title: String? = null, message: String? = null,
    messageRes: Int? = null, buttonRes: Int = R.string.button_ok,
): Completable = createErrorDialog(fragment.requireActivity(), logger, name, null, title, messageRes, message, buttonRes, null).ignoreElement()

fun UiHelpers.showChoiceDialog(
    fragment: BaseFragment, logger: TaggedLogger, name: String, message: String? = null, messageRes: Int? = null,
    positiveRes: Int, negativeRes: Int?,
): Single<*> = createErrorDialog(fragment.requireActivity(), logger, name, null, null, messageRes, message, positiveRes, negativeRes)

fun UiHelpers.selectPaymentMethod(navigator: MainNavigator, paymentMethod: PaymentMethod3?, onlyCards: Boolean) =
    PaymentFlow.start(navigator, paymentMethod, onlyCards)

/** The order-cancelled dialog's answer (kind 10): the call dials the dispatching phone; then the screen starts over. */
class SwitchLambda2(@Suppress("unused") private val kind: Int, private val fragment: MapFragment, private val phone: String?) : (Any?) -> Unit {
    override fun invoke(call: Any?) {
        if (call == true && phone != null) MainRouter().dialPhone(phone)
        fragment.viewModel.resetOrder()
    }
}

object ResourceHelpers {
    fun drawable(context: Context, res: Int) = ContextCompat.getDrawable(context, res)!!
    fun string(res: Int) = App.instance.getString(res)
}

fun CompatHelpers.wrapDrawable(drawable: android.graphics.drawable.Drawable) = DrawableCompat.wrap(drawable)

object ColorHelpers {
    fun blend(color: Int, other: Int, ratio: Float) = ColorUtils.blendARGB(color, other, ratio)
}

object TextHelpers {
    fun replacePlaceholder(text: String, key: String, value: String) = text.replacePlaceholder(key, value)
    fun replacePlaceholders(text: String, values: Map<String, String>) = text.replacePlaceholders(values)
}

// ---- the order card -----------------------------------------------------------------------------

/** The order card's buttons open the payment methods (OrderButtonAction 18) and the passenger count (19). */
class PaymentMethodMenuBuilder(private val anchor: View, @Suppress("unused") private val onSelected: (PaymentMethod3) -> Unit) {
    fun show() = OrderButtonAction(FragmentManager.findFragment(anchor), 18)()
}

class PassengerCountMenuBuilder(private val anchor: View, @Suppress("unused") private val onSelected: (Int) -> Unit) {
    fun show() = OrderButtonAction(FragmentManager.findFragment(anchor), 19)()
}

/** The payment method of the order card (the first commit's PaymentMethodIconUpdater). */
internal typealias PaymentMethodUpdate = PaymentMethodIconUpdater

/** The passenger count of the order card. */
class PassengerUpdate(private val fragment: MapFragment, private val count: Int, @Suppress("unused") private val capacity: Int) : () -> Unit {
    override fun invoke() {
        fragment.binding.cardOrder.btnPassengerCount.text = fragment.getString(R.string.screen_order_passengers).replacePlaceholder("number", "$count")
    }
}

typealias ExtrasUpdate = DispatchLambda

/** A service of the order's list, and whether it is the order's. */
class ServiceItem(val option: ServiceOption, val selected: Boolean)
typealias ServiceRecord = ServiceItem

val MapFragment.servicesAdapter get() = binding.cardOrder.listServices.adapter as ServiceAdapter

/** Binds holder_service: a service with its fare (or a spinner while it is estimated) and the selection mark. */
class HolderServiceBinding(
    private val root: View,
    val progressbar: ProgressBar,
    val selection: AppCompatImageView,
    val txtEstimate: TextView,
    val txtFare: TextView,
    val txtOriginalFare: TextView,
    val txtServiceName: TextView,
    @Suppress("unused") val kind: Int,
) : ViewBinding {
    override fun getRoot() = root
}

class ServiceViewHolder(val binding: HolderServiceBinding, @Suppress("unused") val onSelected: (ServiceItem) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    val logger = TaggedLogger("ServiceHolder")
    var text: String? = null
    var isExpanded = false
    var enabled = false
    var model: Model? = null
}

fun ViewUtils.findChildView(id: Int, view: View): View? = view.findViewById(id)
fun AppUtils.Companion.show(view: View) = view.show()
fun AppUtils.Companion.onClick(view: View, logger: TaggedLogger, name: String, action: () -> Unit) = view.trackClick(logger, name, action)

/** The driver's photo: the placeholder shows, the app loads no pictures from the network here. */
@Suppress("UNUSED_PARAMETER")
fun AppUtils.Companion.loadImage(view: ImageView, url: String?) = view.setImageResource(R.drawable.ic_driver_photo)

typealias TripCardTask = TripDetailsBinder

// ---- the option screens -------------------------------------------------------------------------

typealias CrewExtra = Extra

/** An extra of the extras screen's list and whether it is chosen; a click goes to the screen's presenter. */
class ExtraRow(val option: Extra, var selected: Boolean, val presenter: ExtrasPresenter)

/** Binds holder_toggle as the extras rows use it: the name, and the mark of the choice. */
class ExtraRowBinding(layout: LayoutBinding) {
    val root: View = layout.root
    val primaryView = layout.secondaryView as TextView
    val secondaryView = layout.primaryView as AppCompatImageView
}

class ExtraHolder(layout: LayoutBinding) : RecyclerView.ViewHolder(layout.root) {
    val binding = ExtraRowBinding(layout)
}

interface ExtrasView

val ExtrasFragment.screenContext get() = Integer.toHexString(System.identityHashCode(this))
val ExtrasBinding.recyclerView get() = recycler
val ExtrasBinding.Toolbar.primaryView get() = btnBack
val ExtrasPresenter.compositeDisposable get() = disposables

/** Back closes the extras with the chosen ones (FilterLambda 0). */
fun ExtrasFragment.onBack() = FilterLambda(this, 0)()

fun ExtrasFragment.submitSelection(selection: List<Any?>) = publishEvent(selection)

fun View.setOnDebouncedClick(tag: String, name: String, action: () -> Unit) = setOnClickLogged(TaggedLogger(tag), name, action)

/** The chosen rows of the extras list, as extras. */
object ExtraItemFilters {
    val PREDICATE: (Any?) -> Boolean = { (it as ExtraRow).selected }
    val MAPPER: (Any?) -> Extra = { (it as ExtraRow).option }
}

/** A click on an extra of the list chooses it or takes it back. */
fun ExtrasPresenter.onExtraSelected(label: String) {
    val fragment = view as ExtrasFragment
    fragment.adapter.items.forEach { row -> (row as ExtraRow).run { if (option.label == label) selected = !selected } }
    fragment.adapter.notifyDataSetChanged()
}

typealias SyncLazy = Lazy<Any?>
typealias ExtrasRepositoryImpl = GraphqlRepository

class ExtrasComponentImpl {
    val repository = lazy { GraphqlRepository() }
}

val ExtrasComponentFactory: () -> Any? = { ExtrasComponentImpl() }

/** A request of the app's API that changes data (the extras query is none). */
interface MutationOperation : Mutation<Mutation.Data>

typealias ExtrasQueryDataAdapter = ExtrasAdapter

/** An extra of the extras query: `{ key name }` (the fields of its object). */
object ExtrasItemAdapter : Adapter<Any?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        val fields = arrayOfNulls<String>(2)
        while (true) {
            val index = reader.selectName(listOf("key", "name"))
            if (index < 0) return Extra(fields[0]!!, fields[1]!!)
            fields[index] = StringAdapter.fromJson(reader, customScalarAdapters)
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        writer.name("key").value((value as Extra).key)
        writer.name("name").value(value.name)
    }
}

/** The extras query's answer as its list. */
val ExtrasMapper: (Any) -> Any? = { (it as ExtrasData).extras }

object SharedHelpers {
    @Suppress("UNCHECKED_CAST")
    fun flatMapChecked(check: (ApiResponse<*>) -> Single<*>, single: Single<*>, @Suppress("UNUSED_PARAMETER") name: String): Single<*> =
        (single as Single<ApiResponse<*>>).flatMap { check(it) }
}

/** The extras screen's presenter on its request: 0 the spinner shows, 1 the list arrives (the chosen ones marked), 2 it failed, 3 the spinner hides. */
class ExtrasCallback(private val presenter: ExtrasPresenter, private val kind: Int) : (Any?) -> Unit, Action {
    override fun invoke(value: Any?) {
        val fragment = presenter.view as ExtrasFragment
        when (kind) {
            0 -> presenter.logger.debug("extras")
            1 -> {
                val chosen = fragment.requireArguments().let { @Suppress("DEPRECATION") it.get("selected") as List<*>? }.orEmpty().map { (it as Extra).key }
                fragment.adapter.items = (value as List<*>).map { ExtraRow(it as Extra, it.key in chosen, presenter) }
                fragment.adapter.notifyDataSetChanged()
            }
            else -> presenter.logger.error("extras", value as Throwable)
        }
    }

    override fun run() = presenter.logger.debug("extras done")
}

/** The passenger count screen's rows: a count, whether it is the most allowed, and whether it is the order's. */
class PassengerCountItem(val count: Int, val isMax: Boolean, val isSelected: Boolean)

val LayoutBinding.rootView get() = root
val LayoutBinding.countText get() = secondaryView as TextView
val LayoutBinding.checkIcon get() = primaryView as AppCompatImageView
val PassengerCountViewHolder.clickHandler get() = logger

fun setClickAction(view: View, logger: TaggedLogger, action: () -> Unit) = view.trackClick(logger, "passenger-count-selected", action)

/** The passenger count of the order, chosen from a list from the mode's minimum to its maximum (arguments value, min, max). */
class PassengerCountFragment : BaseRxFragment("PassengerCountFragment") {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ExtrasBinding.inflate(inflater, container)
        val args = requireArguments()
        val value = args.getInt("value")
        val max = args.getInt("max")
        binding.toolbar.secondaryView.setText(R.string.screen_order_passenger_count)
        binding.toolbar.btnBack.setOnClickListener { complete() }
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = PassengerCountAdapter(object : kotlin.jvm.functions.Function1<PassengerCountItem, Unit> {
            override fun invoke(item: PassengerCountItem) = publishEvent(item.count)
        }).apply {
            passengers = (args.getInt("min")..max).map { PassengerCountItem(it, it == max, it == value) }
        }
        return binding.root
    }
}

/** The note of the order, edited on its own screen (arguments note, titleRes); OK gives the text. */
class NoteFragment : BaseRxFragment("NoteFragment") {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_note, container, false)
        val edit = view.findViewById<AppCompatEditText>(R.id.editNote)!!
        view.findViewById<TextView>(R.id.txtTitle)!!.setText(requireArguments().getInt("titleRes"))
        edit.setText(requireArguments().getString("note"))
        view.findViewById<View>(R.id.btnSubmit)!!.trackClick(logger, "submit") { publishEvent(edit.text.toString()) }
        return view
    }
}

fun argumentsOf(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)

/** Shows screens for their result over the main screen. */
fun MainRouter.dialogHost() = this

fun MainRouter.showForResult(fragment: BaseRxFragment): Maybe<Any> = ActivityHelpers.showForResult(ActivityHelpers.currentActivity(), fragment)

@Suppress("UNCHECKED_CAST")
fun Maybe<Any>.subscribeDialog(onNext: (String) -> Unit, onDismiss: () -> Unit): Disposable =
    doFinally(onDismiss).subscribe({ onNext(it as String) }, { TaggedLogger("Rx").error("dialog", it) })

/** The creators of the order's parcelled parts, reading what their writeToParcel writes. */
object OrderParcelCreators {
    val VEHICLE = object : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: android.os.Parcel) = Vehicle(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<Vehicle>(size)
    }

    @Suppress("DEPRECATION")
    val SERVICE = object : Parcelable.Creator<ServiceOption> {
        override fun createFromParcel(parcel: android.os.Parcel) = ServiceOption(
            parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readParcelable(Model::class.java.classLoader),
            parcel.readParcelable(Model::class.java.classLoader), if (parcel.readInt() == 0) null else parcel.readInt()
        )
        override fun newArray(size: Int) = arrayOfNulls<ServiceOption>(size)
    }
}
