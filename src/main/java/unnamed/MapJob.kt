package unnamed

import android.Manifest
import android.animation.TypeEvaluator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.taxikey.bratislava.abc.R
import com.taxikey.passenger.App
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

// The map job: what MapFragment, OrderMapPresenter, OrderFlowCallback, OrderButtonAction,
// LocationService, MapCameraAction, MapUpdateAction and PlaceFragment call that the first commit
// lacks, and the names under which they call each other's classes.

typealias MapScreenFragment = MapFragment
typealias MapView = MapFragment
typealias Navigator = MainRouter
typealias AppNavigator = MainRouter
typealias ScreenState = RideStep
typealias AddressType = StopType
typealias MarkerIcon = Marker2
typealias OrderMarker = Marker2
typealias MapViewUpdate = MapUpdateAction
typealias TripleTask = MapUpdateAction
typealias PairTask = DispatchLambda
typealias VisibilityTask = Toggle
typealias ModeVisibilityTask = ProfileCardBinder
typealias FragmentTask = OrderButtonAction
typealias MapFragmentCallback = OrderButtonAction
typealias MapFragmentAction = OrderFragmentCallback
typealias FragmentErrorHandler = OrderFragmentCallback
typealias PresenterConsumer = OrderFlowCallback
typealias GeocodeResultMapper = SwitchLambda
typealias Coordinates = GeoPoint
typealias DriverLocation = GeoPoint
typealias Point = GeoPoint
typealias NearbyCar = GeoPoint2
typealias TimingFunction = ResponseTypeMapper
typealias CandidatesMapper = EntityListMapper
typealias PermissionRequester = PermissionHelper
typealias PermissionRequestTransformer = PermissionTransformer
typealias SetAddressFragment = PlaceFragment
typealias InvitationFragment = InviteFragment

/** The order modes: the texts of their hello card, search fields and order button, and what they may set. */
enum class OrderMode(
    @get:JvmName("orderModeName") val orderModeName: String,
    val helloWhereRes: Int,
    val enterRes: Int,
    val pickupTitleRes: Int,
    val dropoffTitleRes: Int,
    val editNoteHintRes: Int,
    val orderButtonRes: Int,
    /** The stop the hello card asks for: the pickup of a ride, the drop-off of a delivery or a purchase. */
    val helloAddressType: StopType,
) {
    TAXI("taxi", R.string.screen_hello_where_taxi, R.string.screen_hello_enter_taxi, R.string.screen_place_pickup_taxi,
        R.string.screen_place_dropoff_taxi, R.string.screen_order_note_taxi, R.string.screen_order_button_taxi, StopType.PICKUP),
    DELIVERY("delivery", R.string.screen_hello_where_delivery, R.string.screen_hello_enter_delivery, R.string.screen_place_pickup_delivery,
        R.string.screen_place_dropoff_delivery, R.string.screen_order_note_delivery, R.string.screen_order_button_delivery, StopType.DROPOFF),
    SHOPPING("shopping", R.string.screen_hello_where_shopping, R.string.screen_hello_enter_shopping, R.string.screen_place_pickup_shopping,
        R.string.screen_place_dropoff_shopping, R.string.screen_order_note_shopping, R.string.screen_order_button_shopping, StopType.DROPOFF);

    val isTaxi get() = this == TAXI
    val isDelivery get() = this == DELIVERY
    val isShopping get() = this == SHOPPING

    /** A mode can be ordered when the settings allow it and no upgrade of the app is required. */
    fun isEnabled(config: ModeConfig): Boolean = !config.isUpgradeRequired && when (this) {
        TAXI -> config.isTaxiEnabled
        DELIVERY -> config.isDeliveryEnabled
        SHOPPING -> config.isShoppingEnabled
    }

    companion object {
        fun fromOrderModeName(name: String?) = unnamed.fromOrderModeName(name)
    }

    /** Only rides carry passengers and extras. */
    fun usesPassengerButton() = isTaxi
    fun usesFilterButton() = isTaxi
}

/**
 * The order modes and passenger counts of the settings (ModeConfig(0): no settings yet, taxi only).
 */
class ModeConfig(private val settings: AppSettings?) {
    constructor(@Suppress("UNUSED_PARAMETER") none: Int) : this(null)

    val isTaxiEnabled get() = settings?.taxiEnabled ?: true
    val isDeliveryEnabled get() = settings?.deliveryEnabled ?: false
    val isShoppingEnabled get() = settings?.shoppingEnabled ?: false
    val isUpgradeRequired get() = settings?.upgradeRequired ?: false
    val stripeKey get() = settings?.stripeKey
    val minPassengerCount get() = settings?.defaultPassengerCount ?: 1
    val maxPassengerCount get() = settings?.maxPassengerCount ?: 4

    /** The mode buttons are shown when there is more than one mode to choose. */
    val showsModeButtons get() = isDeliveryEnabled || isShoppingEnabled
}

/** The settings the map reads: those the app fetched last. */
val SettingsRepositoryImpl.settings: ModeConfig
    get() = ModeConfig(getCachedSettings().fragment)

/** The lazy collaborators of OrderMapPresenter. */
object PresenterDependencies {
    @JvmField
    val NAVIGATOR: () -> Navigator = { MainRouter() }

    @JvmField
    val APP_SETTINGS: () -> Any? = { AppPreferences }

    @JvmField
    val GEOCODING_REPOSITORY: () -> GeocodingRepository = { GeocodingRepositoryImpl() }

    /** The app's one settings repository, the one the main screen fetches with. */
    @JvmField
    val SETTINGS_REPOSITORY: () -> SettingsRepository = { MainProviders.SETTINGS() as SettingsRepository }

    /** The app's one order repository, which AppLifecycleObserver starts while the app is in front. */
    @JvmField
    val ORDER_REPOSITORY: () -> OrderRepository = { AppLifecycleObserver.deviceState.value as OrderRepository }

    @JvmField
    val MESSAGE_REPOSITORY: () -> MessageRepository = { OrderRepositoryDependencies.PREFERENCES() }

    @JvmField
    val USER_REPOSITORY: () -> UserRepository = { UserRepositoryImpl() }
}

// ---- the presenter under the names the fragment and its callbacks use ----

var OrderMapPresenter.mapReady: Boolean
    get() = haveMapReady
    set(value) {
        haveMapReady = value
    }

val OrderMapPresenter.userLocation get() = myLocation
val OrderMapPresenter.cameraLocation get() = lastCameraLocation
val OrderMapPresenter.candidateRepo: Any get() = CandidateRepositoryImpl()

fun OrderMapPresenter.detach() = onStop()

private fun OrderMapPresenter.click(kind: Int) = OrderButtonAction(view as MapFragment, kind)()
fun OrderMapPresenter.onResetClick() = click(12)
fun OrderMapPresenter.onAddressPickerClick() = click(13)
fun OrderMapPresenter.onContinueClick() = click(17)
fun OrderMapPresenter.onCancelClick() = click(7)
fun OrderMapPresenter.onAnchorClick() = click(8)
fun OrderMapPresenter.onServiceNoteSubmit() = click(9)
fun OrderMapPresenter.onLocationEnableClick() = click(10)
fun OrderMapPresenter.onFilterClick() = click(3)
fun OrderMapPresenter.onNoteEdit() = click(4)
fun OrderMapPresenter.onCallClick() = click(6)

// ---- the fragment under the names the presenter and the map actions use ----

/** The short id of the screen in its presenter's logger tag. */
val MapFragment.holderContext: String get() = Integer.toHexString(System.identityHashCode(this))
val MapFragment.compositeDisposable get() = disposables
var MapFragment.addressClickSubscription: Disposable?
    get() = subscription
    set(value) {
        subscription = value
    }
var MapFragment.updatesDisposable: Disposable?
    get() = subscription
    set(value) {
        subscription = value
    }
var MapFragment.cameraLatLng: LatLng?
    get() = cameraLocation
    set(value) {
        cameraLocation = value
    }
val MapFragment.targetLocation get() = cameraLocation
val MapFragment.targetZoom get() = cameraZoom
val MapFragment.targetBounds get() = cameraBounds

/** The camera follows the user while the presenter anchors it. */
val MapFragment.followLocation get() = viewModel.anchoring
fun MapFragment.mapViewModel() = viewModel
fun OrderMapPresenter.updateLocation(location: LatLng) = onCameraMoved(location)
fun MapFragment.updateCamera(animate: Boolean) = updateCameraLocation(animate)
fun MapFragment.setOrderMode(orderMode: OrderMode) = onOrderModeButtonClick(orderMode)
fun MapFragment.createMarkerIcon(marker: Marker2) = createBitmapDescriptor(marker)

/** Runs a change of the map or its views on the main thread, while the screen has its view. */
fun MapFragment.runOnMap(action: Any) = runOnView(action)

@Suppress("UNCHECKED_CAST")
fun MapFragment.runOnView(action: Any) {
    val view = view ?: return
    val run = action as () -> Any?
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) run() else view.post { if (this.view != null) run() }
}

/** A camera move, queued on the map's thread like the other map changes. */
fun MapFragment.enqueueCameraAction(action: Any) = runOnMap(action)

/** Moves (or animates) the map's camera; the description is logged. */
class CameraMoveAction(
    private val animate: Boolean,
    private val map: GoogleMap,
    private val update: CameraUpdate,
    @Suppress("unused") private val kind: Int,
    private val fragment: MapFragment,
    private val description: String,
) : () -> Unit {
    override fun invoke() {
        fragment.logger.debug("moveCamera $description animate:$animate")
        if (animate) map.animateCamera(update) else map.moveCamera(update)
    }
}

/** Shows the address picker: the pin's place, or the hint of the stop being chosen. */
class AddressPickerUpdate(
    private val place: Place?,
    private val fragment: MapFragment,
    private val addressType: StopType,
    private val orderMode: OrderMode,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val picker = fragment.binding.addressPicker
        picker.root.setVisibleIf(!addressType.isNone && addressType != StopType.TARGET)
        picker.txtAddressType.setText(if (addressType.isDropoff) orderMode.dropoffTitleRes else orderMode.pickupTitleRes)
        picker.txtAddress.text = place?.displayName()
    }
}

/** Moves a marker smoothly between two positions. */
class LatLngEvaluator : TypeEvaluator<LatLng> {
    override fun evaluate(fraction: Float, start: LatLng, end: LatLng) =
        LatLng(start.latitude + (end.latitude - start.latitude) * fraction, start.longitude + (end.longitude - start.longitude) * fraction)
}

/** Logs a view's clicks under its name before running the action. */
fun View.trackClick(logger: TaggedLogger, name: String, action: () -> Unit) = setOnClickListener {
    logger.info("click $name")
    action()
}

fun View.setLoggedClickListener(logger: TaggedLogger, name: String, action: () -> Unit) = trackClick(logger, name, action)
fun View.setCardVisible(visible: Boolean) = setVisibleIf(visible)
fun View.setVisible(visible: Boolean) = setVisibleIf(visible)
fun setViewVisible(view: View, visible: Boolean) = view.setVisibleIf(visible)
fun setBindingVisible(binding: androidx.viewbinding.ViewBinding, visible: Boolean) = binding.root.setVisibleIf(visible)
fun AppUtils.Companion.hide(view: View) = view.hide()
fun Context.getDrawableCompat(res: Int) = ContextCompat.getDrawable(this, res)!!

fun <T : Any> Observable<T>.subscribeSmart(onNext: (T) -> Unit): Disposable = subscribe(onNext) { TaggedLogger("Rx").error("subscribe", it) }

object ViewVisibility {
    fun show(view: View) = view.show()
    fun hide(view: View) = view.hide()
}

object UiHelpers {
    fun setViewVisible(view: View, visible: Boolean) = view.setVisibleIf(visible)
    fun setPanelVisible(panel: androidx.viewbinding.ViewBinding, visible: Boolean) = panel.root.setVisibleIf(visible)
}

/** Clicks of a view as an Observable (kind 0: the view's clicks). */
class ClickObservable(@Suppress("unused") private val kind: Int, private val view: View) : Observable<Unit>() {
    override fun subscribeActual(observer: io.reactivex.Observer<in Unit>) {
        val disposable = io.reactivex.disposables.Disposables.fromAction { view.setOnClickListener(null) }
        observer.onSubscribe(disposable)
        view.setOnClickListener { if (!disposable.isDisposed) observer.onNext(Unit) }
    }
}

/** The functions the presenter's streams apply. */
object MapFunctions {
    /** The candidates are fetched again 5 s after each answer. */
    @JvmField
    val REPEAT_SCHEDULE: (Observable<Any>) -> Observable<*> = { it.delay(5, TimeUnit.SECONDS) }
    @JvmField
    val ADDRESS_CARD_CLICK: (Any?) -> StopType = { StopType.TARGET }
    @JvmField
    val PICKUP_CLICK: (Any?) -> StopType = { StopType.PICKUP }
    @JvmField
    val DROPOFF_CLICK: (Any?) -> StopType = { StopType.DROPOFF }
}

/** A flatMap step made of a function that returns a Single. */
class FlatMapAdapter(@Suppress("unused") private val kind: Int, private val function: (Nothing) -> Single<*>) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(value: Any): Any = (function as (Any) -> Single<*>).invoke(value)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<T>.flatMap(step: FlatMapAdapter): Single<Any> = flatMap { step.apply(it) as Single<Any> }

/**
 * The presenter's actions on the ends of its streams: 7 the location permission is being asked,
 * 8 it was granted (the panel follows, the notification permission is asked next), 9 the
 * notification permission was answered; 0 the order was cancelled (the screen starts over), 1 and 2
 * the publish error's retry and cancel, 3 to 5 reopen the extras, the passenger count and the payment
 * method after an error, 6 the publish was sent, 10 the payment-method screen closed (the time of the
 * question is kept for the 28 days, then the draft follows), 11 and 12 the draft error's retry and cancel.
 */
class OrderMapAction(private val presenter: OrderMapPresenter, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> presenter.resetOrder()
        1 -> presenter.publishOrder()
        3 -> presenter.openExtras()
        4 -> presenter.openPassengersCount()
        5 -> presenter.openPaymentMethod()
        6 -> presenter.logger.debug("publishOrder subscribed")
        7 -> presenter.logger.debug("requestLocationPermission subscribed")
        8 -> {
            presenter.onLocationEvent()
            presenter.requestNotificationPermission()
        }
        9 -> presenter.logger.debug("requestNotificationPermission done")
        10 -> {
            AppPreferences.preferences().edit().putLong("REQUESTED_PAYMENT_METHOD", System.currentTimeMillis()).apply()
            presenter.createDraftOrder()
        }
        11 -> presenter.createDraftOrder()
        12 -> presenter.resetOrder()
        else -> presenter.logger.debug("dialog closed")
    }
}

/** The presenter's handlers of stream results: its bound member references (ReceiverBridge's variants). */
typealias PresenterHandler = ReceiverBridge

/**
 * A result handler that keeps a value of the call (kind 11: the camera location a reverse
 * geocoding was asked for; a place found for an older location is dropped).
 */
class CapturingHandler(private val kind: Int, private val presenter: OrderMapPresenter, private val captured: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) = when (kind) {
        11 -> if (presenter.lastCameraLocation === captured) {
            presenter.setTargetAddress(value as Place)
            presenter.updateView()
        } else Unit
        // 12 the extras and 13 the payment method could not be set: the card shows the order's own again.
        else -> presenter.onOptionError(captured, value as Throwable)
    }
}

/** Logs the events of the location stream (kind 0: subscribed or completed, 1: error or end). */
class LoggingConsumer(private val logger: TaggedLogger, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = if (kind == 0) logger.debug("locationUpdates subscribed") else logger.error("locationUpdates", value as Throwable)
}

class LoggingAction(private val logger: TaggedLogger, private val kind: Int) : Action {
    override fun run() = logger.debug(if (kind == 0) "locationUpdates complete" else "locationUpdates end")
}

object DefaultCallbacks {
    @JvmField
    val ON_SUBSCRIBE: (Disposable) -> Unit = {}
}

/** The location timer's tick (checks the location) and its error (logged). */
object LocationTimerCallbacks {
    @JvmField
    val ON_TICK = TimerCallback.LONG_CALLBACK
    @JvmField
    val ON_ERROR = TimerCallback.ERROR_CALLBACK
}

/** The subscriptions of the presenter's streams: the work runs on Rx's threads, the results on the main thread. */
object Extensions {
    fun <T : Any> scheduleObservable(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun <T : Any> scheduleGeocoding(observable: Observable<T>): Observable<T> = scheduleObservable(observable)

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> subscribeObservable(
        observable: Observable<T>,
        onSubscribe: Any? = null,
        onNext: Any = {},
        onError: Any? = null,
    ): Disposable = observable
        .doOnSubscribe { if (onSubscribe is Function0<*>) onSubscribe() else (onSubscribe as ((Disposable) -> Unit)?)?.invoke(it) }
        .subscribe({ (onNext as (Any?) -> Any?)(it) }, { e -> if (onError != null) (onError as (Any?) -> Any?)(e) else TaggedLogger("Rx").error("subscribe", e) })

    /**
     * Subscribes a Maybe (a screen's result). Every caller passes the handler of the value as onError
     * and that of the failure as onSuccess (the presenter's choices of a place, extras, passengers and
     * payment method); the names stay as they call them.
     */
    @Suppress("UNCHECKED_CAST")
    fun subscribeSingle(maybe: Maybe<*>, onError: Any, onSuccess: Any): Disposable =
        maybe.subscribe({ (onError as (Any?) -> Any?)(it) }, { (onSuccess as (Any?) -> Any?)(it) })

    /** Subscribes a Maybe for its end only (a screen closed with or without a result). */
    fun subscribeSingle(maybe: Maybe<*>, onTerminate: () -> Unit): Disposable =
        maybe.doOnTerminate(onTerminate).subscribe({}, { TaggedLogger("Rx").error("subscribe", it) })

    fun requestStartTime(): Long = nowMillis()

    fun locationToLatLng(location: Location) = location.toLatLng()
}

/** Subscribes an Observable whose items are handed to onSuccess; an error is logged. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.subscribeSafely(onSuccess: Any): Disposable =
    subscribe({ (onSuccess as (Any?) -> Any?)(it) }, { TaggedLogger("Rx").error("subscribe", it) })

/** The fallback of a Single's error, as a FunctionAdapter gives it. */
fun <T : Any> Single<T>.onErrorReturn(step: FunctionAdapter): Single<T> = onErrorReturn { @Suppress("UNCHECKED_CAST") (step.apply(it) as T) }

/** Subscribes a Completable; an error without a handler is logged. */
fun RxExtensions.subscribeCompletable(
    completable: Completable,
    onSubscribe: (() -> Any?)? = null,
    onComplete: Any = {},
    onError: Any? = null,
): Disposable = completable
    .doOnSubscribe { onSubscribe?.invoke() }
    .subscribe({ @Suppress("UNCHECKED_CAST") (onComplete as () -> Any?)() },
        { e -> if (onError != null) @Suppress("UNCHECKED_CAST") (onError as (Any?) -> Any?)(e) else TaggedLogger("Rx").error("subscribe", e) })

object Helpers {
    fun <D : com.apollographql.apollo3.api.Operation.Data> rxCall(call: com.apollographql.apollo3.ApolloCall<D>) = call.toRx()
    fun appContext(): Context = App.instance
    fun flatMapSingle(mapper: (Nothing) -> Single<*>, single: Single<*>, name: String) = InlineHelpers.flatMapSingle(mapper, single, name)
    fun <T : Any> optionalOf(value: T?) = unnamed.optionalOf(value)
    fun writeNullableInt(out: android.os.Parcel, marker: Int, value: Int) = out.run { writeInt(marker); writeInt(value) }
    fun describeChange(old: Ride?, new: Ride?) = old.diffOrders(new)
}

object ContextPermissions {
    fun checkSelfPermission(context: Context, permission: String) = ContextCompat.checkSelfPermission(context, permission)
}

object CompatHelpers {
    fun bundleOfPairs(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}

object ActivityHelpers {
    fun currentActivity(): FragmentActivity = CurrentActivity.get()

    /**
     * Shows the screen over the main screen until it publishes its result; the Maybe completes
     * without one when the screen is closed (OnBack).
     */
    fun showForResult(activity: FragmentActivity, fragment: BaseRxFragment): Maybe<Any> {
        fragment.hostFragmentManager = activity.supportFragmentManager
        fragment.containerId = R.id.container
        return Maybe.create(fragment).filter { it != OnBack }
    }
}

object ApplicationViewCreator {
    fun getApplication(): App = App.instance
}

fun now(): Long = nowMillis()

fun formatLocation(location: Location) = String.format(
    Locale.ROOT, "%s %.6f,%.6f acc:%.0f age:%ds", location.provider, location.latitude, location.longitude, location.accuracy,
    (nowMillis() - location.time) / 1000
)

fun formatDuration(millis: Long) = "${(millis / 100.0).roundToLong() / 10.0}s"

/** Starts an activity from the app; false when none takes the intent. */
fun startActivitySafely(intent: Intent): Boolean = try {
    val activity = runCatching { CurrentActivity.get() }.getOrNull()
    if (activity != null) activity.startActivity(intent)
    else App.instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    true
} catch (e: ActivityNotFoundException) {
    false
}

@JvmName("startActivitySafelyFrom")
fun Intent.startActivitySafely() = startActivitySafely(this)

/**
 * Asks the user for permissions from a headless fragment of the activity: for each request, the
 * pair (granted, the activity should show a rationale).
 */
class PermissionHelper(private val activity: Activity) {
    fun request(permissions: Array<String>): Observable<Pair<Boolean, Boolean>> {
        val granted = permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
        if (granted) return Observable.just(true to false)
        val fragment = PermissionFragment()
        fragment.arguments = bundleOf("permissions" to permissions)
        (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(fragment, "permissions").commit()
        return fragment.results.take(1)
    }

    companion object {
        @JvmField
        val TRIGGER = Any()
    }
}

/** Replaces each trigger by the answer to the permission request. */
class PermissionTransformer(private val helper: PermissionHelper, private val permissions: Array<String>) :
    ObservableTransformer<Any, Pair<Boolean, Boolean>> {
    override fun apply(upstream: Observable<Any>) = upstream.flatMap { helper.request(permissions) }
}

/** The headless fragment that asks for the permissions of its arguments and receives the answer. */
class PermissionFragment : Fragment() {
    val results: PublishSubject<Pair<Boolean, Boolean>> = PublishSubject.create()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(requireArguments().getStringArray("permissions")!!, 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        results.onNext(granted to (permissions.isNotEmpty() && shouldShowRequestPermissionRationale(permissions[0])))
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}

// ---- places and points ----

val Place.Companion.CURRENT_PLACE get() = Place.MY_PLACE
fun Place.toLatLng() = latLng
fun Place.displayName() = name
fun Place.name() = name
fun Place.address() = region
val Place.title get() = name
val Place.subtitle get() = region

val GeoPoint.latitude get() = getLatitude()
val GeoPoint.longitude get() = getLongitude()
val GeoPoint.latLng get() = toLatLng()
fun GeoPoint.asLatLng() = toLatLng()
fun Location.toLatLng() = LatLng(latitude, longitude)
fun AppPreferences.savedCityCenter() = getCityCenter()

/** The places of the reverse geocoding and the search. */
object PlaceMapper {
    fun fromDto(dto: PlaceDto) = Place(dto.id, dto.name, dto.region, dto.location, dto.kind ?: "location")

    /** A place named by its coordinates, where no place is known. */
    fun fromCoordinates(point: Coordinates) =
        Place(null, String.format(Locale.ROOT, "%.5f, %.5f", point.latitude, point.longitude), null, point)
}

/** A screen's view of the fragment argument named like the property. */
class ParcelableProp<T> : kotlin.properties.ReadOnlyProperty<Fragment, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Fragment, property: kotlin.reflect.KProperty<*>): T = thisRef.requireArguments().get(property.name) as T
}

/** Country bounds the camera falls back to, by ISO code, and the device's telephony. */
object CountryBounds {
    val boundsByCountry = lazy {
        mapOf(
            "SK" to LatLngBounds(LatLng(47.73, 16.83), LatLng(49.61, 22.57)),
            "CZ" to LatLngBounds(LatLng(48.55, 12.09), LatLng(51.06, 18.86)),
            "AT" to LatLngBounds(LatLng(46.37, 9.53), LatLng(49.02, 17.16)),
            "HU" to LatLngBounds(LatLng(45.74, 16.11), LatLng(48.59, 22.90)),
            "PL" to LatLngBounds(LatLng(49.00, 14.12), LatLng(54.84, 24.15)),
        )
    }
    val telephonyManager = lazy { App.instance.getSystemService(android.telephony.TelephonyManager::class.java)!! }
}

fun AppCompatEditText.requestInputFocus() {
    requestFocus()
}

// ---- the place search screen (PlaceFragment, named SetAddressFragment by its callers) ----

/** The place search screen as its view model sees it: the found places go to its list. */
interface PlaceContract {
    fun showPlaces(places: List<PlaceChange>) {
        val list = (this as Fragment).view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView) ?: return
        val adapter = list.adapter as MultiViewAdapter
        adapter.items = places
        adapter.notifyDataSetChanged()
    }
}

/** Closes the place search without a choice. */
object OnBack

/** The events of the screens (PlaceMap: choose the stop on the map instead, the TARGET marker place). */
object UiEvent {
    object In {
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun PlaceMap(addressType: StopType, orderMode: OrderMode) = PlaceChange(addressType, Place.TARGET_PLACE)
    }
}

/**
 * Runs the place search of the typed terms: a term that stops changing for 300 ms is searched near
 * the stop's point (an empty term shows no places), and the places found become the screen's rows.
 */
class PlaceViewModel(private val view: PlaceContract) {
    private val logger = TaggedLogger("PlaceViewModel")
    private val token = java.util.UUID.randomUUID().toString()
    val searchSubject: PublishSubject<PlaceSearch> = PublishSubject.create()
    private var subscription: Disposable? = null

    fun load() {
        subscription?.dispose()
        subscription = searchSubject.debounce(300, TimeUnit.MILLISECONDS)
            .switchMapSingle { search -> places(search).onErrorReturn { logger.error("search", it); emptyList() } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showPlaces(it) }, { logger.error("search", it) })
    }

    private fun places(search: PlaceSearch): Single<List<PlaceChange>> {
        if (search.term.isBlank()) return Single.just(emptyList())
        val query = PlacesQuery(token, search.term, search.location?.latitude.wrapNullable(), search.location?.longitude.wrapNullable())
        return getClient(null).query(query).toRx().subscribeOn(Schedulers.io()).map { response ->
            (response.dataAssertNoErrors.places).map { PlaceChange(search.addressType, it as Place) }
        }
    }

    fun clear() {
        subscription?.dispose()
    }
}

inline fun <reified T> BaseFragment.viewModelRetrieve(): T = resolve()
fun BaseFragment.viewAdapter(kind: Int, callback: (Any?) -> Unit) = MultiViewAdapter(kind, callback)
fun BaseFragment.clearSubscriptions() = disposables.clear()
fun TaggedLogger.Companion.info(logger: TaggedLogger, message: String) = logger.info(message)

/** A row of the place list; clickGuard holds the time of the last accepted click. */
class PlaceItemHolder(val binding: PlaceBinding, override val onClick: (Any?) -> Unit) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root), MapScreen {
    val clickGuard = java.util.concurrent.atomic.AtomicLong(Long.MIN_VALUE / 2)
}

/** A row's click: hands the row's item to its holder's callback. */
class ItemAction(@Suppress("unused") private val kind: Int, private val holder: MapScreen, private val item: Any?) : () -> Unit {
    override fun invoke() = holder.onClick(item)
}

/** The map's menu button opens the drawer (its entries' refresh waits with MainRouter.openMenu in MainRouter.2.kt). */
val BaseFragment.navigator get() = MainRouter()
fun MainRouter.openMenu(@Suppress("UNUSED_PARAMETER") fragment: Fragment) =
    com.taxikey.passenger.presentation.main.MainActivity.instance.binding.menuDrawer.openDrawer(androidx.core.view.GravityCompat.START)

object FragmentUtils {
    fun replaceFragment(fragmentManager: androidx.fragment.app.FragmentManager, fragment: BaseFragment) =
        fragmentManager.beginTransaction().replace(R.id.container, fragment, fragment.tagName).commit()

    /** Shows the screen unless one of its kind shows already (the map opens the chat on each message of the driver). */
    fun addFragment(fragmentManager: androidx.fragment.app.FragmentManager, fragment: BaseFragment) {
        if (fragmentManager.findFragmentByTag(fragment.tagName)?.isRemoving != false) fragmentManager.showFragment(fragment)
    }
}

// ---- the screens shown for a result (BaseRxFragment) ----

/** A screen that publishes events to the one who showed it. */
interface RxEventSource

object FragmentHelper {
    @JvmField
    val LOG = TaggedLogger("FragmentHelper")

    fun commit(fragmentManager: androidx.fragment.app.FragmentManager, block: androidx.fragment.app.FragmentTransaction.() -> Unit) =
        fragmentManager.beginTransaction().apply(block).commit()
}

