/*
 * Drives the passenger map screen. It holds the ride being booked or followed (order mode, pickup
 * and dropoff places, the current order and its status, and the device location) and turns every
 * change into calls on the MapFragment view. onStart subscribes to the location, order and message
 * streams. Order updates pass through setOrder, and onOrderChanged maps the order status to a
 * RideStep. setScreenState then redraws through updateView, recentres the camera and restarts the
 * nearby-candidate polling. User actions either open a fragment for a result or send one order
 * mutation whose result is written back to the order repository. Every subscription is added to
 * the inherited disposables, and updateView and centerCamera do nothing until haveMapReady is
 * true.
 */
package unnamed

import com.taxikey.passenger.data.model.Order

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.taxikey.bratislava.abc.R
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

/**
 * The constructor's order becomes currentOrder before any stream delivers one. The view is stored
 * as MapView but is cast back to MapFragment wherever fragment members are needed, so it must be a
 * MapFragment.
 */
class OrderMapPresenter(view: MapFragment, order: Order?) :
    ContextHolder("MapPresenter", view.holderContext) {

    /**
     * subscribeToCandidates only creates a new subscription when this is null or disposed, so
     * callers that want a fresh poll (setScreenState, or a large camera jump) dispose it first.
     */
    @JvmField var candidateSubscription: Disposable? = null
    /**
     * These three stream subscriptions are created in checkSubscriptions only when null or
     * disposed, so calling onStart again does not stack a second subscription on the same stream.
     */
    @JvmField var locationSubscription: Disposable? = null
    @JvmField var orderSubscription: Disposable? = null
    @JvmField var messageSubscription: Disposable? = null
    /**
     * Holds the id of the last order seen as draft, active, pickup or ride. A CANCELLED or EXPIRED
     * status shows the order-cancelled dialog only for this id, and the value is cleared
     * afterwards.
     */
    @JvmField var activeOrderId: String? = null
    /**
     * cancelOrder sets this before its request goes out. The CANCELLED status that follows the
     * user's own cancellation then resets the screen instead of showing the order-cancelled
     * dialog.
     */
    @JvmField var cancelledOrderId: String? = null
    /**
     * Read by subscribeToCandidates, which keeps candidate polling alive only while this is true.
     */
    @JvmField var foreground = false
    /**
     * The last camera centre recorded by onCameraMoved. chooseAddress passes it to the address
     * fragment as its starting location.
     */
    @JvmField var lastCameraLocation: Location? = null
    @JvmField var myLocation: Location? = null
    @JvmField var pickupPlace: Place? = null
    @JvmField var dropoffPlace: Place? = null
    @JvmField var currentTrip: Trip? = null
    /**
     * Updated only when the status actually changes, so it holds the status before the latest
     * transition. FINISHED opens the rating screen only when this is RIDE.
     */
    @JvmField var previousOrderStatus: OrderStatus? = null
    @JvmField var currentOrderStatus: OrderStatus? = null
    /**
     * Compared with each new camera centre: a move of more than 5000 metres away restarts
     * candidate polling.
     */
    @JvmField var lastGeocodedLocation: Location? = null
    /**
     * updateView and centerCamera return at once while this is false.
     */
    @JvmField var haveMapReady = false
    @JvmField var previousScreenState: RideStep? = null
    @JvmField var targetAddress: Place? = null

    @JvmField val view: MapView = view

    /**
     * Each dependency is resolved through its lazy delegate on first access, not when the
     * presenter is constructed.
     */
    val navigator: Navigator by lazy(PresenterDependencies.NAVIGATOR)
    val appSettings by lazy(PresenterDependencies.APP_SETTINGS)
    val orderRepository: OrderRepository by lazy(PresenterDependencies.ORDER_REPOSITORY)
    val messageRepository: MessageRepository by lazy(PresenterDependencies.MESSAGE_REPOSITORY)
    val geocodingRepository: GeocodingRepository by lazy(PresenterDependencies.GEOCODING_REPOSITORY)
    val settingsRepository: SettingsRepository by lazy(PresenterDependencies.SETTINGS_REPOSITORY)
    val userRepository: UserRepository by lazy(PresenterDependencies.USER_REPOSITORY)

    /**
     * Replaced in onStart by setModeConfig with the saved settings; until then the ModeConfig(0)
     * value governs mode checks and passenger limits.
     */
    @JvmField var modeConfig = ModeConfig(0)
    @JvmField var orderMode = OrderMode.TAXI
    @JvmField var addressType = StopType.PICKUP
    /**
     * Starts true. While paused, proceed ignores the main button and onCameraMoved sends no
     * reverse-geocoding request. It is cleared when a location arrives, when location turns out
     * unavailable, or when anchoring is switched off.
     */
    @JvmField var geocodingPaused = true
    @JvmField var locationEnabled = true
    /**
     * While true, each new own-location reading recentres the camera through setMyLocation, and
     * the anchor button stays hidden.
     */
    @JvmField var anchoring = true
    /**
     * The candidate markers currently shown. updateCandidates replaces the list as a whole, and
     * updateView draws it again on every redraw.
     */
    @JvmField var candidates: List<*> = emptyList<Any>()
    @JvmField var currentOrder: Order? = order
    /**
     * Change this only through setScreenState, so that the view, the camera and candidate polling
     * follow the new state.
     */
    @JvmField var screenState = RideStep.HELLO

    /**
     * Asks for location permission first. The notification permission is requested here only when
     * location was already granted. Subscriptions, the stored payment method and the mode config
     * are applied afterwards; setModeConfig ends by selecting a mode, which triggers a redraw.
     */
    override fun onStart() {
        super.onStart()
        if (!LocationService.hasLocationPermission())
            requestLocationPermission(false)
        else
            requestNotificationPermission()
        checkSubscriptions()
        onSelectedPaymentMethod((userRepository as UserRepositoryImpl).currentPaymentMethod)
        setModeConfig((settingsRepository as SettingsRepositoryImpl).settings)
    }

    /**
     * Each of the three streams is subscribed only when its disposable is null or disposed.
     * foreground and hasOrder are only logged and do not affect which streams start.
     */
    private fun checkSubscriptions() {
        val foreground = foreground
        val hasOrder = currentOrder?.status?.isRunning ?: false
        logger.debug("checkSubscriptions foreground:$foreground,hasOrder:$hasOrder")

        val location = locationSubscription
        if (location == null || location.isDisposed) {
            logger.debug("subscribeToLocation")
            val locationLogger = logger
            // The started flag on LocationService means the shared location timer is created only
            // once, even if several presenters or repeated onStart calls reach this point.
            if (!LocationService.started) {
                LocationService.logger.info("start")
                // timer emits once after 5 seconds and completes; repeat resubscribes, giving
                // roughly one tick every 5 seconds for as long as the subscription lives.
                val timer = Observable.timer(5L, TimeUnit.SECONDS).repeat()
                LocationService.timerSubscription = Extensions.subscribeObservable(
                    Extensions.scheduleObservable(timer),
                    onSubscribe = DefaultCallbacks.ON_SUBSCRIBE,
                    onNext = LocationTimerCallbacks.ON_TICK,
                    onError = LocationTimerCallbacks.ON_ERROR
                )
                LocationService.started = true
            }
            // The doOn hooks only attach logging at subscribe, completion, error and termination.
            // The location items themselves go to the presenter consumer passed as onNext.
            val updates = LocationService.locationUpdates
                .doOnSubscribe(ConsumerAdapter(2, LoggingConsumer(locationLogger, 0)))
                .doOnComplete(LoggingAction(locationLogger, 0))
                .doOnError(ConsumerAdapter(3, LoggingConsumer(locationLogger, 1)))
                .doFinally(LoggingAction(locationLogger, 1))
            locationSubscription = Extensions.subscribeObservable(updates, onNext = PresenterConsumer(this, 14))
                .addTo(disposables)
        }

        val orders = orderSubscription
        if (orders == null || orders.isDisposed) {
            logger.debug("subscribeToOrder")
            orderSubscription = Extensions.subscribeObservable(
                (orderRepository as OrderRepositoryImpl).orders,
                onNext = PresenterConsumer(this, 16)
            ).addTo(disposables)
        }

        val messages = messageSubscription
        if (messages == null || messages.isDisposed) {
            logger.debug("subscribeToMessage")
            messageSubscription = Extensions.subscribeObservable(
                (messageRepository as MessageRepositoryImpl).messages,
                onNext = PresenterConsumer(this, 15)
            ).addTo(disposables)
        }
    }

    /**
     * Runs for each location event. It recomputes whether the GPS provider is on and permission is
     * granted, mirrors that into locationEnabled and the map's my-location layer, and then applies
     * the last known position.
     */
    fun onLocationEvent() {
        val locationManager = LocationService.locationManagerLazy
        // Only the GPS provider is checked, so a device with network location but GPS switched off
        // counts as disabled.
        val disabled = !(locationManager.value as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
        val denied = !LocationService.hasLocationPermission()
        val location = LocationService.lastLocation
        logger.verbose("onLocationEvent disabled:$disabled,denied:$denied,location:$location")
        setLocationEnabled(!disabled && !denied)
        val fragment = view as MapFragment
        val providerEnabled =
            (locationManager.value as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (fragment.map == null) {
            fragment.logger.warn("setMyLocationEnabled $providerEnabled called before map is initialized")
        }
        // Turning on the map's my-location layer needs the runtime permission, hence the guard.
        // When the map is still null, the safe call skips the assignment after the warning above.
        if (LocationService.hasLocationPermission()) {
            fragment.map?.isMyLocationEnabled = providerEnabled
        }
        if (location != null) {
            logger.verbose("onMyLocationUpdated $location")
            val previous = myLocation
            // distanceTo returns metres, so readings within 3 metres of the stored one are ignored
            // and small jitter does not recentre the camera. A reading 2.5 m away keeps
            // myLocation; one 4 m away replaces it.
            if (previous == null || previous.distanceTo(location) > 3.0f) {
                setMyLocation(location)
            }
            // previous was read before setMyLocation ran, so the full redraw happens only when the
            // first position arrives.
            if (previous == null) {
                updateView()
            }
        }
    }

    /**
     * Returns silently without a current order. Otherwise the view is updated first and the
     * set-extras mutation is sent afterwards. order.id!! throws if the order has no id yet.
     */
    fun onSelectedExtras(extras: List<Extra>) {
        val order = currentOrder ?: return
        logger.info("onSelectedExtras $extras")
        (view as MapFragment).setExtras(extras)
        val id = order.id!!
        val repository = orderRepository as OrderRepositoryImpl
        val api = repository.api() as OrderApiImpl
        val extraIds = extras.map { it.id }
        val mutation = SetExtrasMutation(id, Helpers.optionalOf(extraIds))
        val client = api.client()
        // Every order mutation below uses the same chain. The call is wrapped as an Observable,
        // and singleOrError turns zero or several responses into an error. The chain then
        // flat-maps through RequestTimer with the request label and start time, and through
        // ResultMapper with this mutation's result mapping. doOnSuccess hands the result to an
        // OrderUpdater on the repository before the success handler runs.
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(20, "set-extras", startTime))
            .flatMap(ResultMapper(18, OrderResponseParser.SET_EXTRAS))
            .doOnSuccess(SuccessConsumer(8, OrderUpdater(repository, 5)))
        // Failures go to the presenter error handler; the success handler captures the selected
        // extras.
        RxExtensions.subscribeSafely(
            RxExtensions.scheduleSingle(request),
            onError = PresenterHandler(this, 1),
            onSuccess = CapturingHandler(12, this, extras)
        )
    }

    /**
     * Passes the mode's minimum together with the chosen count to the view, then sends
     * set-passenger-count through the same chain as onSelectedExtras. Does nothing without an
     * order.
     */
    fun onSelectedPassengerCount(count: Int) {
        val order = currentOrder ?: return
        logger.info("onSelectedPassengerCount $count")
        val min = modeConfig.minPassengerCount
        (view as MapFragment).setPassengerCount(min, count)
        val id = order.id!!
        val repository = orderRepository as OrderRepositoryImpl
        val api = repository.api() as OrderApiImpl
        val mutation = SetPassengerCountMutation(id, Helpers.optionalOf(count))
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(22, "set-passenger-count", startTime))
            .flatMap(ResultMapper(20, OrderResponseParser.SET_PASSENGER_COUNT))
            .doOnSuccess(SuccessConsumer(6, OrderUpdater(repository, 7)))
        RxExtensions.subscribeSafely(
            RxExtensions.scheduleSingle(request),
            onError = PresenterHandler(this, 2),
            onSuccess = PassengerCountHandler(this, count)
        )
    }

    /**
     * note may be null and is wrapped with optionalOf as it is. The view shows it immediately with
     * a null hint resource, before the set-note mutation is sent.
     */
    fun onNoteSet(note: String?) {
        val order = currentOrder ?: return
        logger.info("onNoteSet $note")
        (view as MapFragment).setNote(note, null)
        val id = order.id!!
        val repository = orderRepository as OrderRepositoryImpl
        repository.logger.debug("setNote $id $note")
        val api = repository.api() as OrderApiImpl
        val mutation = SetNoteMutation(id, Helpers.optionalOf(note))
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(21, "set-note", startTime))
            .flatMap(ResultMapper(19, OrderResponseParser.SET_NOTE))
            .doOnSuccess(SuccessConsumer(7, OrderUpdater(repository, 6)))
        RxExtensions.subscribeSafely(
            RxExtensions.scheduleSingle(request),
            onError = PresenterHandler(this, 13),
            onSuccess = TextResultHandler(this, note, 1)
        )
    }

    /**
     * Records each new camera centre. It restarts candidate polling after a jump of more than 5 km
     * from the last geocoded point. When a pickup or dropoff slot is active and geocoding is not
     * paused, it reverse-geocodes the new centre.
     */
    fun onCameraMoved(latLng: LatLng) {
        val location = Location("")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude
        if (location == lastCameraLocation) return

        logger.verbose("onCameraMoved $latLng")
        lastCameraLocation = location

        // Only screens with an address picker react to camera movement; on the others the position
        // is just recorded.
        if (!screenState.showsAddressPicker()) {
            return
        }

        val geocodedLocation = lastGeocodedLocation
        // A camera centre 6 km from the last geocoded point disposes and recreates candidate
        // polling; one 4 km away leaves polling running.
        if (geocodedLocation != null && location.distanceTo(geocodedLocation) > 5000.0f) {
            candidateSubscription?.dispose()
            subscribeToCandidates()
        }

        // With address type NONE (set by updateView when the mode is disabled) or with geocoding
        // still paused, no lookup is sent.
        if (addressType.isNone) return
        if (geocodingPaused) return

        val repository = geocodingRepository as GeocodingRepositoryImpl
        val api = repository.apiLazy.value as GeocodingApiImpl
        val point = GeoPoint(latLng.latitude, latLng.longitude)
        api.logger.verbose("reverseGeocode location:$point, lastLocation:$point, lastPlace:null")
        val query = ReverseGeocodeQuery(latLng.latitude, latLng.longitude)
        val client = api.client()
        // The request is sent as a mutation only if the query object implements Mutation;
        // otherwise it goes through client.query.
        val observable = if ((query as Any) is Mutation) {
            Helpers.rxCall(client.mutation(query as Mutation)).toObservable()
        } else {
            Helpers.rxCall(client.query(query)).toObservable()
        }
        val startTime = Extensions.requestStartTime()
        // onErrorReturn replaces a failed lookup with a value from an adapter holding the point,
        // so the stream delivers one item instead of failing.
        val request = observable.singleOrError()
            .flatMap(RequestTimer(29, "reverse-geocode", startTime))
            .map(FunctionAdapter(GeocodeResultMapper(point, 22), 0))
            .onErrorReturn(FunctionAdapter(point, 25))
        val results = request.toObservable()
        // The success handler captures the Location this lookup was made for. The subscription is
        // added to disposables like the others.
        Extensions.subscribeObservable(
            Extensions.scheduleGeocoding(results),
            onNext = CapturingHandler(11, this, location),
            onError = PresenterConsumer(this, 7)
        ).addTo(disposables)
    }

    /**
     * Prompts for a payment method when the user has neither a card nor a billing unit, at most
     * once per 28 days. Otherwise, or inside that window, it goes straight to createDraftOrder.
     * For example, with a request stored at time T ms, the prompt returns once now >= T +
     * 2,419,200,000 (28 × 86,400,000). A missing key reads as 0, so the first check prompts.
     */
    fun checkPaymentMethod() {
        val paymentMethod = (userRepository as UserRepositoryImpl).currentPaymentMethod
        if (!paymentMethod.hasPaymentCard() && !paymentMethod.hasBillingUnit()) {
            val lastRequested = AppPreferences.preferences().getLong("REQUESTED_PAYMENT_METHOD", 0L)
            if (System.currentTimeMillis() >= TimeUnit.DAYS.toMillis(28L) + lastRequested) {
                logger.info("selectPaymentMethod")
                Extensions.subscribeSingle(
                    (navigator as AppNavigator).navigateToPaymentMethods(paymentMethod, false, true),
                    onTerminate = OrderMapAction(this, 10)
                ).addTo(disposables)
                // When the picker opens, this method stops here without drafting; the terminate
                // action runs once the picker finishes.
                return
            }
        }
        createDraftOrder()
    }

    /**
     * The target address goes into the slot that the mode's hello screen edits, and the other slot
     * is cleared. With a pickup-type hello address, pickup becomes targetAddress and dropoff
     * becomes null; otherwise the reverse. The screen is then redrawn.
     */
    fun onOrderModeSelected(orderMode: OrderMode) {
        logger.info("onOrderModeSelected $orderMode")
        this.orderMode = orderMode
        if (orderMode.helloAddressType.isPickup) {
            setPickupPlace(targetAddress)
            setDropoffPlace(null)
        } else {
            setPickupPlace(null)
            setDropoffPlace(targetAddress)
        }
        updateView()
    }

    /**
     * Same mutation chain as the other setters, but the result is mapped with an OrderApiMapper
     * bound to this api rather than an OrderResponseParser entry. Does nothing without an order.
     */
    fun onSelectedService(serviceId: String) {
        val order = currentOrder ?: return
        logger.info("onSelectedService $serviceId")
        val id = order.id!!
        val repository = orderRepository as OrderRepositoryImpl
        repository.logger.debug("setService $id $serviceId")
        val api = repository.api() as OrderApiImpl
        val mutation = SetServiceMutation(id, Helpers.optionalOf(serviceId))
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(24, "set-service", startTime))
            .flatMap(ResultMapper(16, OrderApiMapper(api, 1)))
            .doOnSuccess(SuccessConsumer(4, OrderUpdater(repository, 9)))
        RxExtensions.subscribeSafely(
            RxExtensions.scheduleSingle(request),
            onError = PresenterHandler(this, 4),
            onSuccess = TextResultHandler(this, serviceId, 0)
        )
    }

    /**
     * Unlike the other setters, order.id is passed as it is, even if null, to the repository's own
     * setPaymentMethod, and no mutation is built here. onStart calls this with the stored method,
     * which has no effect until an order exists.
     */
    fun onSelectedPaymentMethod(paymentMethod: PaymentMethod) {
        val order = currentOrder ?: return
        logger.info("onSelectedPaymentMethod $paymentMethod")
        (view as MapFragment).setPaymentMethod(paymentMethod)
        val id = order.id
        RxExtensions.subscribeSafely(
            RxExtensions.scheduleSingle((orderRepository as OrderRepositoryImpl).setPaymentMethod(id, paymentMethod)),
            onError = PresenterHandler(this, 3),
            onSuccess = CapturingHandler(13, this, paymentMethod)
        )
    }

    /**
     * The click is logged even without an order; the chat opens only for an existing order.
     */
    fun onChatClick() {
        logger.info("chatClick")
        val order = currentOrder ?: return
        (navigator as AppNavigator).openChat(order)
    }

    /**
     * Opens the payment-method picker with the order's current method. The picker's result goes to
     * a presenter consumer, and its failure goes to the presenter error handler.
     */
    fun openPaymentMethod() {
        val order = currentOrder ?: return
        logger.info("openPaymentMethod")
        Extensions.subscribeSingle(
            UiHelpers.selectPaymentMethod(navigator, order.paymentMethod, false),
            onError = PresenterHandler(this, 8),
            onSuccess = PresenterConsumer(this, 11)
        ).addTo(disposables)
    }

    /**
     * Only modes that use the passenger button open the picker. The fragment receives value, min
     * and max; value falls back to the mode's minimum, so no count on the order with min 1 gives
     * value 1.
     */
    fun openPassengersCount() {
        logger.info("openPassengersCount")
        if (orderMode.usesPassengerButton()) {
            val appNavigator = navigator as AppNavigator
            val count = currentOrder?.passengerCount
            val min = modeConfig.minPassengerCount
            val max = modeConfig.maxPassengerCount
            appNavigator.logger.info("navigateToSetPassengerCount $count")
            val value = count ?: min
            val fragment = PassengerCountFragment()
            fragment.arguments = CompatHelpers.bundleOfPairs("value" to value, "min" to min, "max" to max)
            Extensions.subscribeSingle(
                ActivityHelpers.showForResult(ActivityHelpers.currentActivity(), fragment),
                onError = PresenterHandler(this, 7),
                onSuccess = PresenterConsumer(this, 10)
            ).addTo(disposables)
        } else {
            navigator
        }
    }

    /**
     * Only modes that use the filter button open the extras picker. The selected list passed to
     * the fragment is never null, because missing extras become an empty list.
     */
    fun openExtras() {
        logger.info("openExtras")
        if (orderMode.usesFilterButton()) {
            val appNavigator = navigator as AppNavigator
            var selected = currentOrder?.extras
            appNavigator.logger.info("navigateToExtras $selected")
            if (selected == null) {
                selected = emptyList()
            }
            val fragment = ExtrasFragment()
            fragment.arguments = CompatHelpers.bundleOfPairs("selected" to selected)
            Extensions.subscribeSingle(
                ActivityHelpers.showForResult(ActivityHelpers.currentActivity(), fragment),
                onError = PresenterHandler(this, 5),
                onSuccess = PresenterConsumer(this, 8)
            ).addTo(disposables)
        } else {
            navigator
        }
    }

    /**
     * force is passed through to LocationService.requestPermission. Without an attached activity,
     * the completable fails with an error instead of requesting anything.
     */
    fun requestLocationPermission(force: Boolean) {
        logger.info("requestLocationPermission")
        val fragment = view as MapFragment
        fragment.logger.info("requestLocationPermission")
        val activity = fragment.activity
        val completable = if (activity == null) {
            Completable.error(Throwable("Missing activity"))
        } else {
            LocationService.requestPermission(activity, force, false)
        }
        RxExtensions.subscribeCompletable(
            completable,
            onSubscribe = OrderMapAction(this, 7),
            onComplete = OrderMapAction(this, 8)
        ).addTo(disposables)
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. On older versions it counts as
     * granted, and nothing is requested.
     */
    fun requestNotificationPermission() {
        val sdkInt = Build.VERSION.SDK_INT
        val granted = if (sdkInt >= 33) {
            ContextPermissions.checkSelfPermission(
                Helpers.appContext(),
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
        if (!granted) {
            logger.info("requestNotificationPermission")
            val fragment = view as MapFragment
            fragment.logger.info("requestNotificationPermission")
            val activity = fragment.activity
            val completable = if (activity == null) {
                Completable.error(Throwable("Missing activity"))
            } else if (sdkInt >= 33) {
                val requester = PermissionRequester(activity)
                Observable.just(PermissionRequester.TRIGGER)
                    .compose(PermissionRequestTransformer(requester, arrayOf("android.permission.POST_NOTIFICATIONS")))
                    .ignoreElements()
            } else {
                Completable.complete()
            }
            RxExtensions.subscribeCompletable(completable, onComplete = OrderMapAction(this, 9))
                .addTo(disposables)
        }
    }

    /**
     * Addresses can be changed only when no order exists or while the order is a draft. A TARGET
     * request is replaced by the current addressType unless that is also TARGET, in which case
     * nothing opens. For example, a current slot of PICKUP and a TARGET request open the pickup
     * picker.
     */
    fun chooseAddress(addressType: StopType) {
        val order = currentOrder
        if (order != null && !order.status.isDraft) return

        logger.info("chooseAddress $addressType")
        var type = addressType
        if (type == StopType.TARGET && this.addressType != StopType.TARGET) {
            type = this.addressType
        }
        if (type == StopType.TARGET) return

        val mode = orderMode
        val pickup = pickupPlace
        val dropoff = dropoffPlace
        val location = lastCameraLocation

        val appNavigator = navigator as AppNavigator
        appNavigator.logger.info("navigateToSetAddress $type, $mode, $pickup, $dropoff")
        val fragment = SetAddressFragment()
        // The address fragment receives the slot, the mode, both current places and the camera
        // centre. Its result and its failure each go to a presenter consumer.
        fragment.arguments = CompatHelpers.bundleOfPairs(
            "addressType" to type,
            "orderMode" to mode,
            "pickup" to pickup,
            "dropoff" to dropoff,
            "location" to location
        )
        Extensions.subscribeSingle(
            ActivityHelpers.showForResult(ActivityHelpers.currentActivity(), fragment),
            onError = PresenterConsumer(this, 1),
            onSuccess = PresenterConsumer(this, 2)
        ).addTo(disposables)
    }

    /**
     * The screen switches to ORDER_TAXI before the guards, so it changes even when a place is
     * missing and no request is sent. The draft mutation carries the mode name and both places
     * converted with toPlaceData.
     */
    fun createDraftOrder() {
        setScreenState(RideStep.ORDER_TAXI)
        val pickup = pickupPlace ?: return
        val dropoff = dropoffPlace ?: return
        logger.info("createDraftOrder $pickup,$dropoff")
        val mode = orderMode
        val repository = orderRepository as OrderRepositoryImpl
        val api = repository.api() as OrderApiImpl
        val mutation = DraftOrderMutation(mode.orderModeName, pickup.toPlaceData(), dropoff.toPlaceData())
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(12, "draft-order", startTime))
            .flatMap(ResultMapper(24, OrderResponseParser.DRAFT_ORDER))
            .doOnSuccess(SuccessConsumer(9, OrderUpdater(repository, 0)))
        // Subscribed as an Observable with separate next and error consumers, and added to
        // disposables.
        Extensions.subscribeObservable(
            Extensions.scheduleObservable(request.toObservable()),
            onNext = PresenterConsumer(this, 3),
            onError = PresenterConsumer(this, 4)
        ).addTo(disposables)
    }

    /**
     * Used by proceedFromSetPlaceScreen when an order id already exists, so both places are
     * written to that order instead of drafting a new one. order.id!! throws for an order without
     * id.
     */
    fun setAddresses(pickup: Place, dropoff: Place) {
        val order = currentOrder ?: return
        logger.info("setAddresses $pickup,$dropoff")
        val id = order.id!!
        val repository = orderRepository as OrderRepositoryImpl
        repository.logger.debug("setAddresses $id,$pickup,$dropoff")
        val api = repository.api() as OrderApiImpl
        val mutation = SetAddressesMutation(id, pickup.toPlaceData(), dropoff.toPlaceData())
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(19, "set-addresses", startTime))
            .flatMap(ResultMapper(25, OrderApiMapper(api, 0)))
            .doOnSuccess(SuccessConsumer(12, OrderUpdater(repository, 4)))
        RxExtensions.subscribeSafely(
            RxExtensions.scheduleSingle(request),
            onError = PresenterHandler(this, 11),
            onSuccess = CapturingCallback(this, 27, pickup, dropoff)
        )
    }

    /**
     * The screen state is set before the id check, so even without an order id the screen moves to
     * ORDER_TAXI and no request is made.
     */
    fun publishOrder() {
        logger.info("publishOrder ${currentOrder?.id}")
        setScreenState(RideStep.ORDER_TAXI)
        val id = currentOrder?.id ?: return
        val repository = orderRepository as OrderRepositoryImpl
        val api = repository.api() as OrderApiImpl
        val mutation = PublishOrderMutation(id)
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(17, "publish-order", startTime))
            .flatMap(ResultMapper(22, OrderResponseParser.PUBLISH_ORDER))
            .doOnSuccess(SuccessConsumer(11, OrderUpdater(repository, 3)))
        Extensions.subscribeObservable(
            Extensions.scheduleObservable(request.toObservable()),
            onSubscribe = OrderMapAction(this, 6),
            onNext = PresenterHandler(this, 9),
            onError = PresenterHandler(this, 10)
        ).addTo(disposables)
    }

    /**
     * Searching and arriving orders need confirmation in a yes/no dialog; the task run on the view
     * handles the answer. Every other state cancels at once through cancelOrder.
     */
    fun cancel() {
        val screenState = screenState
        logger.info("cancel $screenState")
        when (screenState) {
            RideStep.SEARCHING,
            RideStep.ARRIVING -> {
                logger.info("confirmCancelOrder")
                val fragment = view as MapFragment
                fragment.logger.info("showCancelOrderConfirmationDialog")
                val dialog = UiHelpers.showChoiceDialog(
                    fragment,
                    fragment.logger,
                    "confirm-order-cancel",
                    messageRes = R.string.dialog_order_cancel_message,
                    positiveRes = R.string.button_yes,
                    negativeRes = R.string.button_no
                )
                fragment.runOnView(PairTask(26, dialog, fragment))
            }
            else -> cancelOrder()
        }
    }

    /**
     * Without an order there is nothing to cancel remotely, so the screen is simply reset.
     */
    fun cancelOrder() {
        val order = currentOrder
        logger.info("cancelOrder $order")
        if (order == null) {
            resetOrder()
            return
        }
        // Recorded before the request is sent, so that onOrderChanged can tell the user's own
        // cancellation apart from one made elsewhere.
        cancelledOrderId = order.id
        val id = order.id!!
        val repository = orderRepository as OrderRepositoryImpl
        repository.logger.debug("cancelOrder $id")
        val api = repository.api() as OrderApiImpl
        val mutation = CancelOrderMutation(id)
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        // flatMapCompletable drops the result value. On completion, an OrderAction runs on the
        // repository before the presenter's completion action.
        val request = observable.singleOrError()
            .flatMap(RequestTimer(11, "cancel-order", startTime))
            .flatMapCompletable(ResultMapper(21, OrderResponseParser.CANCEL_ORDER))
            .doOnComplete(OrderAction(repository, 2))
        RxExtensions.subscribeCompletable(
            RxExtensions.scheduleCompletable(request),
            onComplete = OrderMapAction(this, 0),
            onError = PresenterConsumer(this, 0)
        ).addTo(disposables)
    }

    /**
     * Handler for the main button. Nothing happens when the current mode is disabled by the mode
     * config, or while geocoding is still paused.
     */
    fun proceed() {
        logger.info("proceed $screenState $myLocation")
        if (!orderMode.isEnabled(this.modeConfig)) return
        if (geocodingPaused) return

        when (screenState) {
            RideStep.HELLO -> {
                // && binds tighter than ||, so the button waits until the place for the hello
                // screen's own slot is set. Missing places are then requested in the order pickup,
                // then dropoff. With both set, the payment check leads on to the draft order.
                if (addressType.isPickup && pickupPlace == null || addressType.isDropoff && dropoffPlace == null) {
                    return
                }
                if (pickupPlace == null) {
                    chooseAddress(StopType.PICKUP)
                } else if (dropoffPlace == null) {
                    chooseAddress(StopType.DROPOFF)
                } else {
                    checkPaymentMethod()
                }
            }
            RideStep.SET_PICKUP,
            RideStep.SET_DROPOFF -> proceedFromSetPlaceScreen()
            RideStep.ORDER_TAXI -> publishOrder()
            else -> {
                // Other states advance to RideStep.nextStep(); a null next step leaves the state
                // unchanged.
                val next = screenState.nextStep()
                if (next != null) setScreenState(next)
            }
        }
    }

    /**
     * Asks for the first missing place, pickup before dropoff. With both set, a new order goes
     * through the payment check and the draft, while an existing order has its addresses updated.
     */
    fun proceedFromSetPlaceScreen() {
        val pickup = pickupPlace
        val dropoff = dropoffPlace
        logger.debug("proceedFromSetPlaceScreen $pickup $dropoff")
        if (pickup == null) {
            chooseAddress(StopType.PICKUP)
            return
        }
        if (dropoff == null) {
            chooseAddress(StopType.DROPOFF)
            return
        }
        if (currentOrder?.id == null) {
            checkPaymentMethod()
        } else {
            setAddresses(pickup, dropoff)
        }
    }

    /**
     * Rebuilds the whole screen from presenter state and returns until the map is ready. When the
     * mode is disabled, only the picker, addresses and markers are cleared. Each full redraw also
     * recomputes addressType from the screen state, so setTargetAddress and chooseAddress see the
     * slot of the last redraw.
     */
    fun updateView() {
        logger.debug("updateView isMapReady:$haveMapReady")
        if (!haveMapReady) return
        val fragment = view as MapFragment
        fragment.clearNoteFocus()

        val enabled = orderMode.isEnabled(modeConfig)
        fragment.runOnView(VisibilityTask(fragment, !enabled, 3))
        // Mode buttons show only when both the screen state and the mode config allow them.
        val showModeButtons = screenState.showsOrderModeButtons() && modeConfig.showsModeButtons
        fragment.runOnView(ModeVisibilityTask(fragment, showModeButtons, orderMode, 1))
        if (enabled) {
            fragment.setNote(currentOrder?.note, orderMode.editNoteHintRes)
            fragment.setPaymentMethod(currentOrder?.paymentMethod ?: PaymentMethod.DEFAULT)
            fragment.setExtras(currentOrder?.extras)
            fragment.setPassengerCount(modeConfig.minPassengerCount, currentOrder?.passengerCount)

            val servicesOrder = currentOrder
            // Services are listed only on screens that show them and only when an order exists;
            // otherwise the list is empty. The current service is the first one whose id equals
            // the order's serviceId, or null when none matches.
            val services = (if (screenState.showsServices() && servicesOrder != null) {
                servicesOrder.services
            } else {
                null
            }) ?: emptyList()
            val serviceId = currentOrder?.serviceId
            fragment.logger.debug("setServices $services,$serviceId")
            val currentService = services.firstOrNull { it.id == serviceId }
            fragment.runOnView(TripleTask(currentService, 8, fragment, services))

            fragment.setCandidateMarkers(candidates)

            // On HELLO the slot comes from the order mode; on every other state it comes from the
            // state itself.
            addressType = if (screenState.isHello)
                orderMode.helloAddressType
            else {
                screenState.addressType()
            }

            fragment.runOnView(ModeVisibilityTask(fragment, screenState.showsHelloCard(), orderMode, 0))
            fragment.runOnView(VisibilityTask(fragment, screenState.showsOrderCard(), 4))
            fragment.runOnView(VisibilityTask(fragment, screenState.showsSearchCard(), 5))

            val tripOrder = if (screenState.showsTripCard()) {
                currentOrder
            } else null

            val trip = tripOrder?.driver
            val vehicle = tripOrder?.vehicle
            // The trip card needs three things: a state that shows it, a driver and a vehicle on
            // the order. If any is missing, the other fragment task runs instead.
            if (tripOrder != null
                && trip != null
                && vehicle != null
            ) {
                fragment.runOnView(TripCardTask(fragment, tripOrder))
            } else {
                fragment.runOnView(FragmentTask(fragment, 23))
            }

            val showMenu = screenState.showsMenuButton()
            fragment.logger.verbose("setMenuButton visibility:$showMenu")
            fragment.runOnView(VisibilityTask(fragment, showMenu, 2))

            val showCancel = screenState.showsCancelButton()
            fragment.logger.verbose("setCancelButton visibility:$showCancel")
            fragment.runOnView(VisibilityTask(fragment, showCancel, 1))

            // On ORDER_TAXI the button text depends on the order mode; elsewhere it depends on the
            // screen state.
            val continueText = if (screenState.isOrderTaxi)
                orderMode.orderButtonRes
            else screenState.continueButtonTextRes()
            fragment.runOnView(PairTask(24, continueText, fragment))

            if (screenState.showsAddresses()) {
                // The order's addresses take precedence over the locally picked places, so server
                // values are shown once an order exists.
                val pickup = currentOrder?.pickup ?: pickupPlace
                val dropoff = currentOrder?.dropoff ?: dropoffPlace
                fragment.setAddresses(pickup, dropoff)
            } else {
                fragment.setAddresses(null, null)
            }

            val polylineOrder = currentOrder
            // The polyline is passed only on states that show it and only with an order. The task
            // receives the map even when it is still null; in that case only a warning is logged.
            val polyline = if (screenState.showsPolyline() && polylineOrder != null) {
                polylineOrder.polyline
            } else {
                null
            }
            fragment.logger.debug("setPolyline ${polyline != null}")
            if (fragment.map == null) {
                fragment.logger.warn("setPolyline called before map is initialized")
            }
            val map = fragment.map
            fragment.runOnView(TripleTask(fragment, 7, map, polyline))

            // Picker centre: the pickup slot uses pickupPlace, else MY_PLACE when a position
            // exists, else CENTER_PLACE. The dropoff slot tries dropoff, then pickup, then the
            // same default. Any other slot gives null.
            val defaultCenter = if (myLocation != null) Place.MY_PLACE else Place.CENTER_PLACE
            val addressCenter = when (addressType) {
                StopType.PICKUP -> pickupPlace ?: defaultCenter
                StopType.DROPOFF -> dropoffPlace ?: pickupPlace ?: defaultCenter
                else -> null
            }
            fragment.setAddressPicker(addressType, orderMode, addressCenter)

            val pickupMarker = pickupPlace
            // Each address marker appears only when the state shows it and the place is set;
            // otherwise null is passed.
            val pickupLatLng = if (screenState.showsPickupMarker() && pickupMarker != null) {
                pickupMarker.toLatLng()
            } else null
            val dropoffMarker = dropoffPlace
            val dropoffLatLng = if (screenState.showsDropoffMarker() && dropoffMarker != null) {
                dropoffMarker.toLatLng()
            } else null
            fragment.setAddressMarkers(pickupLatLng, dropoffLatLng)

            val markerOrder = currentOrder
            val driver = markerOrder?.driver
            // Vehicles without a colour use mid grey #808080. Two grey cars in a row reuse the
            // cached bitmap; a red car after a grey one triggers a redraw.
            val iconColor = markerOrder?.vehicle?.colorHex ?: "#808080"
            // the cached icon is reused only while the vehicle colour stays the same
            var icon: BitmapDescriptor? = if (iconColor == fragment.markerColor) fragment.markerIcon else null
            if (icon == null) {
                val res = MarkerIcon.DRIVER.drawableRes
                val context = fragment.requireContext()
                // mutate gives this drawable its own state, so the colour filter does not tint
                // other users of the resource. -1 is opaque white as an ARGB int; it is blended
                // with the vehicle colour at 0.3 and applied with MULTIPLY.
                val drawable = CompatHelpers.wrapDrawable(ResourceHelpers.drawable(context, res).mutate())
                val w = drawable.intrinsicWidth
                val h = drawable.intrinsicHeight
                drawable.setBounds(0, 0, w, h)
                drawable.setColorFilter(
                    ColorHelpers.blend(Color.parseColor(iconColor), -1, 0.3f),
                    PorterDuff.Mode.MULTIPLY
                )
                // The tinted drawable is drawn into an ARGB_8888 bitmap of its intrinsic size,
                // because map markers take a BitmapDescriptor.
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                icon = BitmapDescriptorFactory.fromBitmap(bitmap)
            }
            fragment.markerIcon = icon
            fragment.markerColor = iconColor
            // Without a driver location, the driver marker receives a null position. The heading
            // defaults to 0 when the driver reports none.
            val latLng = driver?.location?.asLatLng()
            val heading = driver?.heading ?: 0f
            fragment.setMarker("driver", latLng, icon, 0.5f, heading, true)

            updateLocationMessage()

            // The previous address-click subscription is always disposed first, so repeated
            // redraws never stack listeners. A merged stream of card, pickup and dropoff clicks is
            // built only on states that subscribe to address clicks.
            val addressClickSubscribe = screenState.subscribesToAddressClick()
            fragment.logger.debug("setAddressClickSubscription $addressClickSubscribe")
            fragment.addressClickSubscription?.dispose()
            if (addressClickSubscribe) {
                val addressCard = fragment.binding.layoutAddresses
                val cardClicks = ClickObservable(0, addressCard.root)
                    .map(FunctionAdapter(MapFunctions.ADDRESS_CARD_CLICK, 16))
                val pickupClicks = ClickObservable(0, fragment.binding.layoutAddresses.btnPickup)
                    .map(FunctionAdapter(MapFunctions.PICKUP_CLICK, 17))
                val dropoffClicks = ClickObservable(0, fragment.binding.layoutAddresses.btnDropoff)
                val addressClicks = Observable.merge(
                    cardClicks,
                    pickupClicks,
                    dropoffClicks.map(FunctionAdapter(MapFunctions.DROPOFF_CLICK, 18))
                )
                fragment.runOnView(PairTask(23, fragment, addressClicks))
            }
        } else {
            // also sets addressType to NONE before the call, so onCameraMoved stops geocoding
            // while the mode is disabled.
            fragment.setAddressPicker(StopType.NONE.also { addressType = it }, orderMode, null)
            fragment.setAddresses(null, null)
            fragment.setAddressMarkers(null, null)
        }
    }

    /**
     * Stores the order and tracks status transitions. onOrderChanged runs only when the new order
     * is not equal to the previous one, so receiving the same order again does not change screens.
     */
    fun setOrder(order: Order?) {
        logger.debug("setOrder ${Helpers.describeChange(currentOrder, order)}")
        val changed = order != currentOrder
        if (order != currentOrder)
            logger.info("currentOrder:${Helpers.describeChange(currentOrder, order)}")
        currentOrder = order
        val orderStatus = order?.status
        // A status change logs an analytics event named order_ plus the status name, or order_none
        // when the order is cleared.
        if (orderStatus != currentOrderStatus) {
            logger.info("currentOrderStatus:$currentOrderStatus->$orderStatus")
            previousOrderStatus = currentOrderStatus
            CrashReporter.logEvent("order_" + (orderStatus?.statusName ?: "none"), null)
        }
        currentOrderStatus = orderStatus
        currentTrip = order?.driver
        if (changed) onOrderChanged()
        // With no order and an upgrade required, the upgrade dialog is shown; an existing dialog
        // that is not yet disposed is left as it is.
        if (currentOrder == null && modeConfig.isUpgradeRequired) {
            val fragment = view as MapFragment
            val dialog = fragment.upgradeDialog
            fragment.logger.info("requestUpgrade dialog:${dialog != null && !dialog.isDisposed}")
            val current = fragment.upgradeDialog
            if (current == null || current.isDisposed) {
                val app = fragment.getString(R.string.app_name)
                // The app_name placeholder is filled in the title, and app_name and store_name are
                // filled in the message.
                val title = TextHelpers.replacePlaceholder(
                    fragment.getString(R.string.screen_upgrade_title),
                    "app_name",
                    app
                )
                val message = fragment.getString(R.string.screen_upgrade_message)
                fragment.upgradeDialog = RxExtensions.subscribeCompletable(
                    UiHelpers.showMessageDialog(
                        fragment,
                        fragment.logger,
                        "required-upgrade",
                        title = title,
                        message = TextHelpers.replacePlaceholders(
                            message,
                            mapOf("app_name" to app, "store_name" to "Google Play")
                        ),
                        buttonRes = R.string.button_upgrade
                    ),
                    onComplete = FragmentTask(fragment, 22),
                    onError = FragmentErrorHandler(fragment, 0)
                ).addTo(fragment.disposables)
            }
        }
    }

    /**
     * Shows only the enabled mode buttons and selects the first enabled mode, in the order taxi,
     * delivery, shopping. With none enabled, orderMode keeps its value and no redraw happens here.
     * The passenger count is then refreshed with the order's value, or with the new minimum when
     * the order has none.
     */
    fun setModeConfig(modeConfig: ModeConfig) {
        this.modeConfig = modeConfig
        val taxi = modeConfig.isTaxiEnabled
        val delivery = modeConfig.isDeliveryEnabled
        val shopping = modeConfig.isShoppingEnabled
        val fragment = view as MapFragment
        fragment.logger.debug("setModes taxi:$taxi, delivery:$delivery, shopping:$shopping")
        UiHelpers.setViewVisible(fragment.binding.btnTaxiMode, taxi)
        UiHelpers.setViewVisible(fragment.binding.btnDeliveryMode, delivery)
        UiHelpers.setViewVisible(fragment.binding.btnShoppingMode, shopping)
        when {
            modeConfig.isTaxiEnabled -> onOrderModeSelected(OrderMode.TAXI)
            modeConfig.isDeliveryEnabled -> onOrderModeSelected(OrderMode.DELIVERY)
            modeConfig.isShoppingEnabled -> onOrderModeSelected(OrderMode.SHOPPING)
        }
        val count = currentOrder?.passengerCount ?: modeConfig.minPassengerCount
        fragment.setPassengerCount(modeConfig.minPassengerCount, count)
    }

    /**
     * The value is always stored, but it is copied into a place only when the current slot is
     * PICKUP or DROPOFF. onOrderModeSelected later reuses the stored value for whichever slot the
     * new mode edits.
     */
    fun setTargetAddress(targetAddress: Place?) {
        logger.debug("setTargetAddress $addressType $targetAddress")
        this.targetAddress = targetAddress
        val type = addressType
        if (type == StopType.PICKUP) {
            setPickupPlace(targetAddress)
        } else if (type == StopType.DROPOFF) {
            setDropoffPlace(targetAddress)
        }
    }

    /**
     * Replaces the whole candidate list and pushes it to the view at once, without waiting for a
     * full redraw.
     */
    fun updateCandidates(candidates: List<*>) {
        logger.verbose("updateCandidates count:${candidates.size}")
        this.candidates = candidates
        (view as MapFragment).setCandidateMarkers(candidates)
    }

    /**
     * The order of steps matters. The view is redrawn first, so addressType matches the new state.
     * setAnchoring(true) then hides the anchor button and centres the camera. On address-picking
     * states the camera then moves to the place being set. Last, candidate polling is recreated
     * for the new state. previousScreenState is written even when the state does not change.
     */
    fun setScreenState(screenState: RideStep) {
        if (screenState != this.screenState)
            logger.info("currentScreenState ${this.screenState}->$screenState")
        previousScreenState = this.screenState
        this.screenState = screenState
        updateView()

        setAnchoring(true)

        // SET_PICKUP falls back from pickup to own location to the saved city centre; SET_DROPOFF
        // tries dropoff and pickup first. If every option is null, the camera stays where
        // centerCamera put it.
        val cameraLocation = when (screenState) {
            RideStep.SET_PICKUP -> pickupPlace?.toLatLng()
                ?: myLocation?.let { Extensions.locationToLatLng(it) }
                ?: AppPreferences.savedCityCenter()?.asLatLng()
            RideStep.SET_DROPOFF -> dropoffPlace?.toLatLng()
                ?: pickupPlace?.toLatLng()
                ?: myLocation?.let { Extensions.locationToLatLng(it) }
                ?: AppPreferences.savedCityCenter()?.asLatLng()
            else -> null
        }
        if (cameraLocation != null) {
            (view as MapFragment).setCameraLocation(cameraLocation, null)
        }
        // subscribeToCandidates leaves a live subscription alone, so it is disposed first. The new
        // state may show or hide candidates.
        candidateSubscription?.dispose()
        subscribeToCandidates()
    }

    /**
     * A non-null position enables location and unpauses geocoding. setLocationEnabled(true) does
     * not call back into this method, so there is no loop. setLocationEnabled(false) calls it with
     * null, which skips this branch.
     */
    fun setMyLocation(myLocation: Location?) {
        logger.verbose("myLocation:$myLocation")
        this.myLocation = myLocation

        if (myLocation != null) {
            setLocationEnabled(true)
            geocodingPaused = false
        }

        if (anchoring) centerCamera()
        subscribeToCandidates()
    }

    /**
     * Losing location also unpauses geocoding, so proceed still works with manually chosen places.
     * The stored position is cleared before the flag is updated and the warning panel is
     * refreshed.
     */
    fun setLocationEnabled(hasLocation: Boolean) {
        if (hasLocation != locationEnabled) {
            logger.info("locationEnabled $locationEnabled->$hasLocation")
        }
        if (!hasLocation) {
            geocodingPaused = false
            setMyLocation(null)
        }
        locationEnabled = hasLocation
        updateLocationMessage()
    }

    /**
     * The warning panel shows only on screens that use location, and only when GPS is off or
     * permission is missing. For example, usesLocation true, GPS on and permission denied give
     * show = true.
     */
    fun updateLocationMessage() {
        val usesLocation = screenState.usesLocation()
        val providerEnabled = (LocationService.locationManagerLazy.value as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
        val disabled = !providerEnabled
        val denied = !LocationService.hasLocationPermission()
        logger.verbose("updateLocationMessage usesLocation:$usesLocation,disabled:$disabled,denied:$denied")
        val show = usesLocation && (disabled || denied)
        UiHelpers.setPanelVisible((view as MapFragment).binding.layoutLocationDisabledPanel, show)
    }

    fun setPickupPlace(pickupPlace: Place?) {
        logger.verbose("pickupPlace:$pickupPlace")
        this.pickupPlace = pickupPlace
    }

    fun setDropoffPlace(dropoffPlace: Place?) {
        logger.verbose("dropoffPlace:$dropoffPlace")
        this.dropoffPlace = dropoffPlace
    }

    /**
     * The anchor button is visible exactly while anchoring is off. Switching anchoring off
     * unpauses geocoding; switching it on recentres the camera.
     */
    fun setAnchoring(anchoring: Boolean) {
        logger.debug("anchoring:$anchoring,myLocation:$myLocation")
        if (!anchoring) geocodingPaused = false
        val visible = !anchoring
        val fragment = view as MapFragment
        fragment.logger.verbose("setAnchorButton visibility:$visible")
        fragment.runOnView(VisibilityTask(fragment, visible, 0))
        this.anchoring = anchoring
        if (anchoring) {
            centerCamera()
        }
    }

    /**
     * Moves the camera to suit the current screen state. States without a branch leave the camera
     * where it is.
     */
    fun centerCamera() {
        if (!haveMapReady) return
        val fragment = view as MapFragment
        // branches follow the declaration order of RideStep
        when (screenState.ordinal) {
            // First three states: own location at zoom 18 if known, then the saved bounds, then
            // the saved city centre at zoom 14, then a geocoded city name.
            0, 1, 2 -> {
                val myLocation = myLocation
                val north = AppPreferences.preferences().getFloat("BOUNDS_NORTH", 0f)
                val west = AppPreferences.preferences().getFloat("BOUNDS_WEST", 0f)
                val south = AppPreferences.preferences().getFloat("BOUNDS_SOUTH", 0f)
                val east = AppPreferences.preferences().getFloat("BOUNDS_EAST", 0f)
                // getFloat returns 0 for missing keys, so all four edges at 0 are read as no saved
                // bounds.
                val bounds = if (north == 0f && west == 0f && south == 0f && east == 0f)
                    null
                else Bounds(
                    north = north.toDouble(), east = east.toDouble(), south = south.toDouble(), west = west.toDouble()
                )

                val cityCenter = AppPreferences.savedCityCenter()

                if (myLocation != null) {
                    fragment.setCameraLocation(Extensions.locationToLatLng(myLocation), 18f)
                } else if (bounds != null) {
                    fragment.logger.debug("setCameraLocation $bounds")
                    // The north-west and south-east corners define the box. The point and zoom
                    // targets are cleared, so only the bounds remain for updateCamera.
                    val builder = LatLngBounds.builder()
                    builder.include(LatLng(bounds.north, bounds.west))
                    builder.include(LatLng(bounds.south, bounds.east))
                    fragment.cameraLatLng = null
                    fragment.cameraZoom = null
                    fragment.cameraBounds = builder.build()
                    fragment.updateCamera(true)
                } else if (cityCenter != null) {
                    fragment.setCameraLocation(cityCenter.asLatLng(), 14f)
                } else {
                    val city = AppPreferences.preferences().getString("CITY_NAME", null)
                    if (city != null) {
                        val context = fragment.context ?: return
                        // Geocoder.getFromLocationName does blocking I/O, so it runs inside
                        // fromCallable on the geocoding schedule. A fragment without a context
                        // skips the lookup, and orEmpty covers a null result list. The first match
                        // centres the camera at zoom 18.
                        val geocoded = Observable.fromCallable { Geocoder(context).getFromLocationName(city, 1).orEmpty() }
                        Extensions.subscribeObservable(Extensions.scheduleGeocoding(geocoded), onNext = { addresses: List<Address> ->
                            val address = addresses.firstOrNull()
                            if (address != null) {
                                fragment.setCameraLocation(LatLng(address.latitude, address.longitude), 18f)
                            }
                        }).addTo(disposables)
                    }
                }
            }
            3 -> {
                // Fits pickup and dropoff, preferring the order's values. A missing place enters
                // the list as null.
                val pickup = currentOrder?.pickup ?: pickupPlace
                val dropoff = currentOrder?.dropoff ?: dropoffPlace
                val locations = listOf(pickup?.toLatLng(), dropoff?.toLatLng())
                fragment.setCameraLocations(locations)
            }
            4 -> {
                // This state uses only the locally held places, not the order's.
                val locations = listOf(pickupPlace?.toLatLng(), dropoffPlace?.toLatLng())
                fragment.setCameraLocations(locations)
            }
            5 -> {
                // currentTrip is the order's driver as stored by setOrder. The camera fits the
                // driver and the pickup.
                val driver = currentTrip
                val pickup = currentOrder?.pickup ?: pickupPlace
                val locations = listOf(driver?.location?.asLatLng(), pickup?.toLatLng())
                fragment.setCameraLocations(locations)
            }
            6 -> {
                // Fits the driver and the dropoff, preferring the order's dropoff.
                val driver = currentTrip
                val dropoff = currentOrder?.dropoff ?: dropoffPlace
                val locations = listOf(driver?.location?.asLatLng(), dropoff?.toLatLng())
                fragment.setCameraLocations(locations)
            }
            else -> {
            }
        }
    }

    /**
     * Polling runs only with a known own location, while in the foreground, and on states that
     * show candidates. Otherwise polling stops and the markers are cleared with an empty list. An
     * existing live subscription is kept as it is.
     */
    fun subscribeToCandidates() {
        logger.verbose("checkCandidateSubscription")
        val show = myLocation != null && foreground && screenState.showsCandidates()
        logger.verbose("setCandidateSubscription $show")
        if (!show) {
            candidateSubscription?.dispose()
            updateCandidates(emptyList<Any>())
        } else {
            val subscription = candidateSubscription
            if (subscription == null || subscription.isDisposed) {
                // A single Unit is flat-mapped into one Single obtained through the presenter
                // adapter. repeatWhen resubscribes according to MapFunctions.REPEAT_SCHEDULE, so
                // the request repeats until the subscription is disposed.
                val candidateUpdates = Observable.just(Unit)
                    .flatMapSingle(FunctionAdapter(PresenterConsumer(this, 12), 19))
                    .repeatWhen(FunctionAdapter(MapFunctions.REPEAT_SCHEDULE, 20))
                candidateSubscription = Extensions.subscribeObservable(
                    Extensions.scheduleObservable(candidateUpdates),
                    onNext = PresenterHandler(this, 12),
                    onError = PresenterConsumer(this, 13)
                ).addTo(disposables)
            }
        }
    }

    /**
     * Clears the order and both places, returns to the pickup slot and HELLO, and re-anchors the
     * camera. When the order was already null, setOrder(null) does not run onOrderChanged again.
     */
    fun resetOrder() {
        logger.info("resetOrder")
        setOrder(null)
        setPickupPlace(null)
        setDropoffPlace(null)
        addressType = StopType.PICKUP
        setScreenState(RideStep.HELLO)
        setAnchoring(true)
    }

    /**
     * Coming to the foreground fetches the current order from the service. When an order already
     * exists and messages are unread, the chat opens at once; this uses the order held before the
     * fetch returns.
     */
    fun setForeground(value: Boolean) {
        logger.info("setForeground $value")
        this.foreground = value
        val order = this.currentOrder
        if (value) {
            logger.info("fetchCurrent")
            val currentOrderService = AppDependencies.currentOrderServiceLazy.value as CurrentOrderServiceImpl
            RxExtensions.subscribeSafely(
                RxExtensions.scheduleSingle(currentOrderService.fetchCurrent()),
                onError = PresenterConsumer(this, 5),
                onSuccess = PresenterConsumer(this, 6)
            ).addTo(disposables)
        }
        if (value && order != null && (messageRepository as MessageRepositoryImpl).hasUnread) {
            (navigator as AppNavigator).openChat(order)
        }
    }

    /**
     * Resynchronises the mode and both places from the order, then chooses the screen from its
     * status. Live statuses (draft, active, pickup, ride) also record the order as activeOrderId.
     */
    fun onOrderChanged() {
        logger.debug("onOrderChanged")
        orderMode = currentOrder?.mode ?: OrderMode.TAXI
        setPickupPlace(currentOrder?.pickup)
        setDropoffPlace(currentOrder?.dropoff)
        when (currentOrder?.status) {
            OrderStatus.DRAFT -> {
                logger.info("onOrderDrafted $currentOrder")
                val order = currentOrder
                if (order != null) {
                    setScreenState(RideStep.ORDER_TAXI)
                    activeOrderId = order.id
                }
            }
            OrderStatus.ACTIVE -> {
                logger.info("onOrderPublished $currentOrder")
                val order = currentOrder
                if (order != null) {
                    setScreenState(RideStep.SEARCHING)
                    activeOrderId = order.id
                }
            }
            OrderStatus.PICKUP -> {
                logger.info("onOrderAssigned $currentOrder")
                val order = currentOrder
                if (order != null) {
                    setScreenState(RideStep.ARRIVING)
                    activeOrderId = order.id
                }
            }
            OrderStatus.RIDE -> {
                logger.info("onOrderStarted $currentOrder")
                val order = currentOrder
                if (order != null) {
                    setScreenState(RideStep.DRIVING)
                    activeOrderId = order.id
                }
            }
            OrderStatus.EXPIRED,
            OrderStatus.CANCELLED -> {
                logger.info("onOrderCancelled $currentOrder")
                val order = currentOrder
                if (order != null) {
                    val fragment = view as MapFragment
                    // A failed payment shows its own dialog and takes precedence over the
                    // cancellation dialog.
                    if (order.paymentFailed) {
                        val dialog = UiHelpers.showMessageDialog(
                            fragment,
                            fragment.logger,
                            "order-payment-failed",
                            messageRes = R.string.dialog_hold_failed_message
                        )
                        fragment.runOnView(PairTask(27, dialog, fragment))
                    } else if (activeOrderId == order.id &&
                        cancelledOrderId != order.id
                    ) {
                        val phone = order.dispatchingPhone
                        fragment.logger.info("showOrderCancelledDialog ${fragment.debugState()}")
                        // The call hint is appended after a blank line only when a dispatching
                        // phone exists. In that case the buttons become call and cancel instead of
                        // a single OK.
                        val message = listOfNotNull(
                            ResourceHelpers.string(R.string.dialog_order_expired_message),
                            if (phone != null) ResourceHelpers.string(R.string.dialog_order_expired_call) else null
                        ).joinToString("\n\n")
                        val positiveRes = if (phone != null) R.string.button_call else R.string.button_ok
                        val negativeRes = if (phone != null) R.string.button_cancel else null
                        val dialog = UiHelpers.showChoiceDialog(
                            fragment,
                            fragment.logger,
                            "order-cancelled",
                            message = message,
                            positiveRes = positiveRes,
                            negativeRes = negativeRes
                        )
                        fragment.runOnView(TripleTask(dialog, 9, fragment, phone))
                    } else {
                        resetOrder()
                    }
                    // Cleared in every branch, so a later status for the same order does not show
                    // the dialog again.
                    activeOrderId = null
                }
            }
            OrderStatus.ABORTED -> {
                logger.info("onOrderAborted $currentOrder")
                // setOrder(null) runs onOrderChanged again for the cleared order before this
                // branch continues.
                setOrder(null)
                if (dropoffPlace != null)
                    setScreenState(RideStep.ORDER_TAXI)
                else resetOrder()
                activeOrderId = null
            }
            OrderStatus.FINISHED -> {
                logger.info("onOrderFinished ${currentOrder?.description}")
                val order = currentOrder
                if (order != null) {
                    // A failed payment takes precedence over the rating. The rating screen opens
                    // only for an unrated order whose previous status was RIDE, so loading an
                    // order that had already finished resets the screen.
                    if (order.paymentFailed) {
                        val appNavigator = navigator as AppNavigator
                        appNavigator.logger.info("navigateToFailedPayment ${order.description}")
                        val fragment = FailedPaymentFragment()
                        fragment.arguments = CompatHelpers.bundleOfPairs("order" to order)
                        val fragmentManager = ActivityHelpers.currentActivity().supportFragmentManager
                        FragmentHelpers.show(fragmentManager, fragment)
                    } else if (order.rating == null &&
                        previousOrderStatus == OrderStatus.RIDE
                    ) {
                        val appNavigator = navigator as AppNavigator
                        appNavigator.logger.info("navigateToRating ${order.description}")
                        val fragment = RatingFragment()
                        fragment.arguments = CompatHelpers.bundleOfPairs("order" to order)
                        val fragmentManager = ActivityHelpers.currentActivity().supportFragmentManager
                        FragmentHelpers.show(fragmentManager, fragment)
                    } else {
                        resetOrder()
                    }
                }
            }
            else -> {
                // Covers any other status, including no order. With both places set the screen
                // returns to ORDER_TAXI; otherwise everything is reset.
                if (pickupPlace != null && dropoffPlace != null) {
                    setScreenState(RideStep.ORDER_TAXI)
                } else resetOrder()
            }
        }
        // This redraw runs even when a branch above already redrew through setScreenState.
        updateView()
    }
}
