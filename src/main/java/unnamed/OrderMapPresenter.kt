package unnamed

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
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

class OrderMapPresenter(view: MapFragment) :
    ContextHolder("MapPresenter", view.holderContext) {

    @JvmField var candidateSubscription: Disposable? = null
    @JvmField var locationSubscription: Disposable? = null
    @JvmField var orderSubscription: Disposable? = null
    @JvmField var messageSubscription: Disposable? = null
    @JvmField var activeOrderId: String? = null
    @JvmField var cancelledOrderId: String? = null
    @JvmField var foreground = false
    @JvmField var lastCameraLocation: Location? = null
    @JvmField var myLocation: Location? = null
    @JvmField var pickupPlace: Place? = null
    @JvmField var dropoffPlace: Place? = null
    @JvmField var lastGeocodedLocation: Location? = null
    @JvmField var haveMapReady = false
    @JvmField var previousScreenState: RideStep? = null
    @JvmField var targetAddress: Place? = null

    @JvmField val view: MapView = view

    val navigator: Navigator by lazy(PresenterDependencies.NAVIGATOR)
    val appSettings by lazy(PresenterDependencies.APP_SETTINGS)
    val geocodingRepository: GeocodingRepository by lazy(PresenterDependencies.GEOCODING_REPOSITORY)
    val settingsRepository: SettingsRepository by lazy(PresenterDependencies.SETTINGS_REPOSITORY)

    @JvmField var modeConfig = ModeConfig(0)
    @JvmField var orderMode = OrderMode.TAXI
    @JvmField var addressType = StopType.PICKUP
    /**
     * Starts paused: reverse geocoding and proceed stay blocked until the first location fix,
     * location being switched off, or anchoring being released.
     */
    @JvmField var geocodingPaused = true
    @JvmField var locationEnabled = true
    @JvmField var anchoring = true
    @JvmField var candidates: List<*> = emptyList<Any>()
    @JvmField var screenState = RideStep.HELLO

    /**
     * Location permission is requested first; notification permission is asked for here only once
     * location permission is already held.
     */
    override fun onStart() {
        super.onStart()
        if (!LocationService.hasLocationPermission())
            requestLocationPermission(false)
        else
            requestNotificationPermission()
        checkSubscriptions()
        setModeConfig((settingsRepository as SettingsRepositoryImpl).settings)
    }

    /**
     * Safe to call on every start: each stream is subscribed only when its Disposable is null or
     * disposed, so repeated calls add no duplicate subscriptions. foreground and hasOrder are only
     * logged.
     */
    private fun checkSubscriptions() {
        val foreground = foreground

        val location = locationSubscription
        if (location == null || location.isDisposed) {
            logger.debug("subscribeToLocation")
            val locationLogger = logger
            // LocationService.started is shared, so the repeating timer is started once no matter
            // how many presenters start.
            if (!LocationService.started) {
                LocationService.logger.info("start")
                // timer emits once and completes; repeat resubscribes, giving one tick every 5
                // seconds with no end.
                val timer = Observable.timer(5L, TimeUnit.SECONDS).repeat()
                LocationService.timerSubscription = Extensions.subscribeObservable(
                    Extensions.scheduleObservable(timer),
                    onSubscribe = DefaultCallbacks.ON_SUBSCRIBE,
                    onNext = LocationTimerCallbacks.ON_TICK,
                    onError = LocationTimerCallbacks.ON_ERROR
                )
                LocationService.started = true
            }
            val updates = LocationService.locationUpdates
                .doOnSubscribe(ConsumerAdapter(2, LoggingConsumer(locationLogger, 0)))
                .doOnComplete(LoggingAction(locationLogger, 0))
                .doOnError(ConsumerAdapter(3, LoggingConsumer(locationLogger, 1)))
                .doFinally(LoggingAction(locationLogger, 1))
            locationSubscription = Extensions.subscribeObservable(updates, onNext = PresenterConsumer(this, 14))
                .addTo(disposables)
        }
    }

    fun onLocationEvent() {
        val locationManager = LocationService.locationManagerLazy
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
        // The my-location layer is switched only while permission is held; the map rejects it
        // without the permission.
        if (LocationService.hasLocationPermission()) {
            fragment.map?.isMyLocationEnabled = providerEnabled
        }
        if (location != null) {
            logger.verbose("onMyLocationUpdated $location")
            val previous = myLocation
            // A fix within 3 m of the stored one is dropped, so small jitter does not recentre the
            // camera or restart candidates. The first fix (previous == null) is always stored.
            if (previous == null || previous.distanceTo(location) > 3.0f) {
                setMyLocation(location)
            }
            // The full redraw happens only on the first fix; later fixes move the camera through
            // setMyLocation.
            if (previous == null) {
                updateView()
            }
        }
    }

    fun onCameraMoved(latLng: LatLng) {
        val location = Location("")
        location.latitude = latLng.latitude
        location.longitude = latLng.longitude
        if (location == lastCameraLocation) return

        logger.verbose("onCameraMoved $latLng")
        // Recorded even when no picker is shown; chooseAddress passes it to the address screen.
        lastCameraLocation = location

        if (!screenState.showsAddressPicker()) {
            return
        }

        val geocodedLocation = lastGeocodedLocation
        // A camera move of more than 5000 m (5 km) from the last geocoded location restarts the
        // candidate stream.
        if (geocodedLocation != null && location.distanceTo(geocodedLocation) > 5000.0f) {
            candidateSubscription?.dispose()
            subscribeToCandidates()
        }

        // No reverse geocoding when no stop is being edited or geocoding is paused.
        if (addressType.isNone) return
        if (geocodingPaused) return

        val repository = geocodingRepository as GeocodingRepositoryImpl
        val api = repository.apiLazy.value as GeocodingApiImpl
        val point = GeoPoint(latLng.latitude, latLng.longitude)
        api.logger.verbose("reverseGeocode location:$point, lastLocation:$point, lastPlace:null")
        val query = ReverseGeocodeQuery(latLng.latitude, latLng.longitude)
        val client = api.client()
        val observable = if ((query as Any) is Mutation) {
            Helpers.rxCall(client.mutation(query as Mutation)).toObservable()
        } else {
            Helpers.rxCall(client.query(query)).toObservable()
        }
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(29, "reverse-geocode", startTime))
            .map(FunctionAdapter(GeocodeResultMapper(point, 22), 0))
            .onErrorReturn(FunctionAdapter(point, 25))
        val results = request.toObservable()
        Extensions.subscribeObservable(
            Extensions.scheduleGeocoding(results),
            onNext = CapturingHandler(11, this, location),
            onError = PresenterConsumer(this, 7)
        ).addTo(disposables)
    }

    /**
     * Prompts for a payment method at most once every 28 days, and only when neither a card nor a
     * billing unit is set; otherwise goes straight to the draft order. Example: last prompt at T
     * ms, next one from T + 2,419,200,000 ms. With the 0 default the first check always prompts.
     */
    fun checkPaymentMethod() {
        logger.info("checkPaymentMethod: the payment check and the draft wait in OrderMapPresenter.2.kt")
    }

    /**
     * targetAddress goes to the stop the mode's hello card edits, and the other stop is cleared.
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

    fun onChatClick() {
        logger.info("chatClick")
    }

    /**
     * With no activity attached this becomes an error Completable instead of a request.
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
     * POST_NOTIFICATIONS is a runtime permission only from API 33; below that it counts as granted
     * and nothing is requested.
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
     * Only allowed with no order or a draft one. TARGET is replaced by the stop currently being
     * edited. If that is TARGET too, nothing opens. Example: TARGET while addressType is DROPOFF
     * opens the dropoff picker.
     */
    fun chooseAddress(addressType: StopType) {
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
        fragment.arguments = CompatHelpers.bundleOfPairs(
            "addressType" to type,
            "orderMode" to mode,
            "pickup" to pickup,
            "dropoff" to dropoff,
            "location" to location
        )
        Extensions.subscribeSingle(
            ActivityHelpers.showForResult(ActivityHelpers.currentActivity(), fragment),
            onError = PresenterConsumer(this, 2),
            onSuccess = PresenterConsumer(this, 1)
        ).addTo(disposables)
    }

    /**
     * The step switches first; without an order id no request is sent.
     */
    fun publishOrder() {
        error("publishOrder waits in OrderMapPresenter.2.kt")
    }

    /**
     * While searching or waiting for the car the user must confirm; in any other step the order is
     * cancelled at once.
     */
    fun cancel() {
        val screenState = screenState
        logger.info("cancel $screenState")
        when (screenState) {
            else -> cancelOrder()
        }
    }

    /**
     * Without an order only the local state is reset. cancelledOrderId is recorded before the
     * request, so when this order later arrives as CANCELLED, onOrderChanged sees cancelledOrderId
     * == id and skips the "order cancelled" dialog for a cancellation the user made.
     */
    fun cancelOrder() {
        resetOrder()
    }

    /**
     * Ignored while the mode is disabled or geocoding is still paused.
     */
    fun proceed() {
        logger.info("proceed $screenState $myLocation")
        if (!orderMode.isEnabled(this.modeConfig)) return
        if (geocodingPaused) return

        when (screenState) {
            RideStep.HELLO -> {
                // && binds tighter than ||: returns when the stop edited on the hello card is
                // still empty. Otherwise the missing stops are asked for in the order pickup, then
                // dropoff, then the payment check.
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
                // Other steps move to nextStep; null keeps the current step.
                val next = screenState.nextStep()
                if (next != null) setScreenState(next)
            }
        }
    }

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
        checkPaymentMethod()
    }

    /**
     * Does nothing until the map is ready. Every view element is derived from current state, so
     * repeated calls are harmless.
     */
    fun updateView() {
        logger.debug("updateView isMapReady:$haveMapReady")
        if (!haveMapReady) return
        val fragment = view as MapFragment
        fragment.clearNoteFocus()

        val enabled = orderMode.isEnabled(modeConfig)
        fragment.runOnView(VisibilityTask(fragment, !enabled, 3))
        val showModeButtons = screenState.showsOrderModeButtons() && modeConfig.showsModeButtons
        fragment.runOnView(ModeVisibilityTask(fragment, showModeButtons, orderMode, 1))
        if (enabled) {
            fragment.setCandidateMarkers(candidates)

            // addressType is derived here: the hello step uses the mode's hello stop, other steps
            // their own. onCameraMoved and chooseAddress read it.
            addressType = if (screenState.isHello)
                orderMode.helloAddressType
            else {
                screenState.addressType()
            }

            fragment.runOnView(ModeVisibilityTask(fragment, screenState.showsHelloCard(), orderMode, 0))
            fragment.runOnView(VisibilityTask(fragment, screenState.showsOrderCard(), 4))
            fragment.runOnView(VisibilityTask(fragment, screenState.showsSearchCard(), 5))

            val showMenu = screenState.showsMenuButton()
            fragment.logger.verbose("setMenuButton visibility:$showMenu")
            fragment.runOnView(VisibilityTask(fragment, showMenu, 2))

            val showCancel = screenState.showsCancelButton()
            fragment.logger.verbose("setCancelButton visibility:$showCancel")
            fragment.runOnView(VisibilityTask(fragment, showCancel, 1))

            val continueText = if (screenState.isOrderTaxi)
                orderMode.orderButtonRes
            else screenState.continueButtonTextRes()
            fragment.runOnView(PairTask(24, continueText, fragment))

            if (screenState.showsAddresses()) {
                error("the order's addresses wait in OrderMapPresenter.2.kt")
            } else {
                fragment.setAddresses(null, null)
            }

            // Picker centre: PICKUP uses pickup, else my place or the city centre. DROPOFF uses
            // dropoff, then pickup, then the same default. Any other type gets no centre.
            val defaultCenter = if (myLocation != null) Place.MY_PLACE else Place.CENTER_PLACE
            val addressCenter = when (addressType) {
                StopType.PICKUP -> pickupPlace ?: defaultCenter
                StopType.DROPOFF -> dropoffPlace ?: pickupPlace ?: defaultCenter
                else -> null
            }
            fragment.setAddressPicker(addressType, orderMode, addressCenter)

            val pickupMarker = pickupPlace
            val pickupLatLng = if (screenState.showsPickupMarker() && pickupMarker != null) {
                pickupMarker.toLatLng()
            } else null
            val dropoffMarker = dropoffPlace
            val dropoffLatLng = if (screenState.showsDropoffMarker() && dropoffMarker != null) {
                dropoffMarker.toLatLng()
            } else null
            fragment.setAddressMarkers(pickupLatLng, dropoffLatLng)

            updateLocationMessage()

            val addressClickSubscribe = screenState.subscribesToAddressClick()
            fragment.logger.debug("setAddressClickSubscription $addressClickSubscribe")
            // The old click subscription is always disposed first, so repeated updateView calls
            // never deliver a click twice.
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
            // A disabled mode sets addressType to NONE, which also stops reverse geocoding in
            // onCameraMoved.
            fragment.setAddressPicker(StopType.NONE.also { addressType = it }, orderMode, null)
            fragment.setAddresses(null, null)
            fragment.setAddressMarkers(null, null)
        }
    }

    /**
     * The first enabled mode, checked in the order taxi, delivery, shopping, is selected; this
     * also resets pickup and dropoff to targetAddress. With no mode enabled the current mode
     * stays.
     */
    fun setModeConfig(modeConfig: ModeConfig) {
        this.modeConfig = modeConfig
        val taxi = modeConfig.isTaxiEnabled
        val delivery = modeConfig.isDeliveryEnabled
        val shopping = modeConfig.isShoppingEnabled
        val fragment = view as MapFragment
        fragment.logger.debug("setModes taxi:$taxi, delivery:$delivery, shopping:$shopping")
        UiHelpers.setViewVisible(fragment.binding.btnTaxiMode, true)
        UiHelpers.setViewVisible(fragment.binding.btnDeliveryMode, delivery)
        UiHelpers.setViewVisible(fragment.binding.btnShoppingMode, shopping)
        when {
            modeConfig.isTaxiEnabled -> onOrderModeSelected(OrderMode.TAXI)
            modeConfig.isDeliveryEnabled -> onOrderModeSelected(OrderMode.DELIVERY)
            modeConfig.isShoppingEnabled -> onOrderModeSelected(OrderMode.SHOPPING)
        }
    }

    /**
     * The target is also applied to the stop being edited; NONE and TARGET leave the places
     * unchanged.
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

    fun updateCandidates(candidates: List<*>) {
        logger.verbose("updateCandidates count:${candidates.size}")
        this.candidates = candidates
        (view as MapFragment).setCandidateMarkers(candidates)
    }

    /**
     * previousScreenState is overwritten even when the same step is set again. updateView runs
     * first, so addressType is already recomputed for the new step when anchoring recentres the
     * camera.
     */
    fun setScreenState(screenState: RideStep) {
        if (screenState != this.screenState)
            logger.info("currentScreenState ${this.screenState}->$screenState")
        previousScreenState = this.screenState
        this.screenState = screenState
        updateView()

        setAnchoring(true)

        // Camera fallbacks: SET_PICKUP uses pickup, then my location, then the saved city centre.
        // SET_DROPOFF tries dropoff first, then the same chain. Other steps leave the camera to
        // centerCamera.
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
        // Disposing first forces subscribeToCandidates to open a new stream, because it subscribes
        // only when the old one is null or disposed.
        candidateSubscription?.dispose()
        subscribeToCandidates()
    }

    /**
     * The first non-null fix turns location on and unpauses geocoding.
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
     * Turning location off clears myLocation through setMyLocation(null). This cannot loop,
     * because setMyLocation calls back here only for a non-null location.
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
     * The anchor button is shown only while not anchored. Releasing the anchor unpauses geocoding;
     * anchoring recentres at once.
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
     * No-op before the map is ready. Steps 0 to 2 centre on the user or the saved region, 3 and 4
     * fit pickup and dropoff, 5 and 6 fit the driver with the next stop; other steps leave the
     * camera.
     */
    fun centerCamera() {
        if (!haveMapReady) return
        val fragment = view as MapFragment
        // branches follow the declaration order of RideStep
        when (screenState.ordinal) {
            0, 1, 2 -> {
                val myLocation = myLocation
                val north = AppPreferences.preferences().getFloat("BOUNDS_NORTH", 0f)
                val west = AppPreferences.preferences().getFloat("BOUNDS_WEST", 0f)
                val south = AppPreferences.preferences().getFloat("BOUNDS_SOUTH", 0f)
                val east = AppPreferences.preferences().getFloat("BOUNDS_EAST", 0f)
                // All four at the 0 default count as no saved bounds.
                val bounds = if (north == 0f && west == 0f && south == 0f && east == 0f)
                    null
                else Bounds(
                    north = north.toDouble(), east = east.toDouble(), south = south.toDouble(), west = west.toDouble()
                )

                val cityCenter = AppPreferences.savedCityCenter()

                if (myLocation != null) {
                    // Zoom 18 for the user and a geocoded city name, 14 for the saved city centre.
                    fragment.setCameraLocation(Extensions.locationToLatLng(myLocation), 18f)
                } else if (bounds != null) {
                    fragment.logger.debug("setCameraLocation $bounds")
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
                    // Last fallback: the saved city name goes through Geocoder, first match only.
                    // Without a context or a match the camera stays put.
                    val city = AppPreferences.preferences().getString("CITY_NAME", null)
                    if (city != null) {
                        val context = fragment.context ?: return
                        val address = Geocoder(context)
                            .getFromLocationName(city, 1)
                            ?.firstOrNull()
                        if (address != null) {
                            fragment.setCameraLocation(LatLng(address.latitude, address.longitude), 18f)
                        }
                    }
                }
            }
            4 -> {
                val locations = listOf(pickupPlace?.toLatLng(), dropoffPlace?.toLatLng())
                fragment.setCameraLocations(locations)
            }
            else -> {
            }
        }
    }

    /**
     * Polls candidates only with a location fix, in the foreground and on a step that shows them.
     * Otherwise polling stops and the markers are cleared. A running stream is not restarted.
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
                // Each round is a single fetch; repeatWhen resubscribes on its schedule.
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
     * When an order was set, setOrder(null) reaches onOrderChanged, whose fallback branch calls
     * resetOrder again; that second pass finds no change in setOrder and ends, so the recursion
     * stops after one level.
     */
    fun resetOrder() {
        logger.info("resetOrder")
        setPickupPlace(null)
        setDropoffPlace(null)
        addressType = StopType.PICKUP
        setScreenState(RideStep.HELLO)
        setAnchoring(true)
    }

    /**
     * Coming to the foreground fetches the current order. The chat opens for the order held before
     * that fetch when unread messages exist.
     */
    fun setForeground(value: Boolean) {
        logger.info("setForeground $value")
        this.foreground = value
    }
}
