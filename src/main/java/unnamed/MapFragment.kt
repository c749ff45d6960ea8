/*
 * Hosts a map view, sends view clicks and map and camera events to an OrderMapPresenter, and takes
 * state back through setter methods that wrap each change in an update object handed to runOnMap.
 * The fragment forwards its own lifecycle callbacks to the embedded MapView, which needs them to
 * work. The camera target is kept either as a point and zoom or as bounds: each setter fills one
 * set and clears the other, and updateCameraLocation passes the fragment on only once both the
 * view and the GoogleMap exist. onMapReady sets the presenter's mapReady flag, replays any current
 * order and turns anchoring on, while a user gesture drops the stored target and turns anchoring
 * off. Layout changes of the map and its two barriers call the camera update again after a 100 ms
 * debounce.
 */
package unnamed

import com.taxikey.passenger.data.model.Order

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polyline
import com.jakewharton.rxbinding3.view.layoutChanges
import com.taxikey.bratislava.abc.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class MapFragment : BaseFragment("MapFragment"),
    MapScreen,
    OnMapReadyCallback,
    GoogleMap.OnMapLoadedCallback, GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraMoveListener {

    lateinit var binding: FragmentMapBinding
    var subscription: Disposable? = null
    private var searchSubscription: Disposable? = null
    private var layoutChangesSubscription: Disposable? = null
    /**
     * The presenter, made on first access. Touching this before binding is set throws
     * UninitializedPropertyAccessException.
     */
    val viewModel by lazy {
        OrderMapPresenter(this, order)
    }
    /**
     * Read through ArgumentDelegate and handed to the presenter when viewModel is first read; it
     * is nullable, so the presenter must work with no order.
     */
    val order: Order? by ArgumentDelegate(8)
    /**
     * The lambda reads viewModel only when a service is picked, so building the adapter does not
     * create the presenter.
     */
    private val adapter = ServiceAdapter({ viewModel.onServiceSelected(it) })

    var map: GoogleMap? = null
    /**
     * Set in onViewCreated just before getMapAsync; onMapReady and onMapLoaded subtract it for
     * timing logs.
     */
    private var mapStartTime: Long? = null
    private val polylines = mutableMapOf<String, Polyline>()
    /**
     * Keyed by tag, such as "pickup" and "dropoff"; setMarker looks up the previous marker under
     * the same tag and passes it along with the new values.
     */
    val markers = mutableMapOf<String, Marker>()
    /**
     * cameraLocation and cameraZoom form the point mode and cameraBounds the bounds mode;
     * setCameraLocation and setCameraLocations each clear the other mode, and a user gesture
     * clears all three.
     */
    var cameraLocation: LatLng? = null
    var cameraZoom: Float? = null
    var routePolyline: Polyline? = null
    var cameraBounds: LatLngBounds? = null
    /**
     * Built lazily through createBitmapDescriptor, which calls requireContext, so the first access
     * must happen while the fragment is attached.
     */
    val cameraIcon by lazy { createBitmapDescriptor(MarkerIcon.CANDIDATE) }
    private val pickupIcon by lazy { createBitmapDescriptor(MarkerIcon.PICKUP) }
    private val dropoffIcon by lazy { createBitmapDescriptor(MarkerIcon.DROPOFF) }
    var markerIcon: BitmapDescriptor? = null
    var markerColor: String? = null
    var upgradeDialog: Disposable? = null
    private var note: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_map, container, false)
        binding = FragmentMapBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val logger = logger
        super.onViewCreated(view, savedInstanceState)
        // If MapView.onCreate throws IllegalStateException, the error is logged and the rest of
        // the setup still runs.
        try {
            binding.mapView.onCreate(savedInstanceState)
        } catch (ex: IllegalStateException) {
            logger.logError(ex)
        }
        val mapsKey = getString(R.string.google_maps_key)
        // Only the last six characters of the key reach the log.
        val key = mapsKey.substring(mapsKey.length - 6)
        logger.info("google_maps_key:$key")
        // Timing starts before the async map request, so the logged durations include the whole
        // map load.
        mapStartTime = nowMillis()
        binding.mapView.getMapAsync(this)

        // The "number" placeholder in the label is filled with the literal 4.
        binding.cardOrder.btnPassengerCount.text =
            getString(R.string.screen_order_max).replacePlaceholders(mapOf("number" to "4"))

        binding.btnMenu.trackClick(logger, "menu") {
            navigator.openMenu(this)
        }
        binding.btnReset.trackClick(logger, "reset") {
            viewModel.onResetClick()
        }
        binding.addressPicker.root.trackClick(logger, "address-picker") {
            viewModel.onAddressPickerClick()
        }
        binding.btnTaxiMode.trackClick(logger, "taxi-mode") {
            onOrderModeButtonClick(OrderMode.TAXI)
        }
        binding.btnDeliveryMode.trackClick(logger, "delivery-mode") {
            onOrderModeButtonClick(OrderMode.DELIVERY)
        }
        binding.btnShoppingMode.trackClick(logger, "shopping-mode") {
            onOrderModeButtonClick(OrderMode.SHOPPING)
        }
        binding.btnContinue.trackClick(logger, "continue") {
            viewModel.onContinueClick()
        }
        binding.cardOrder.btnPaymentMethod.trackClick(logger, "payment-method") {
            PaymentMethodMenuBuilder(
                binding.cardOrder.btnPaymentMethod,
                { viewModel.onPaymentMethodSelected(it) }).show()
        }
        binding.cardOrder.btnPassengerCount.trackClick(logger, "passenger-count") {
            PassengerCountMenuBuilder(
                binding.cardOrder.btnPassengerCount,
                { viewModel.onPassengerCountSelected(it) }).show()
        }
        binding.cardOrder.btnFilter.trackClick(logger, "filter") {
            viewModel.onFilterClick()
        }
        binding.cardOrder.editNote.trackClick(logger, "edit-note") {
            viewModel.onNoteEdit()
        }
        binding.cardTrip.btnChat.trackClick(logger, "chat") {
            onChatButtonClick()
        }
        binding.cardTrip.btnCall.trackClick(logger, "call") {
            viewModel.onCallClick()
        }
        binding.cardTrip.btnCancel.trackClick(logger, "cancel") {
            viewModel.onCancelClick()
        }
        binding.btnAnchor.trackClick(logger, "anchor") {
            viewModel.onAnchorClick()
        }
        binding.cardHello.textEnter.trackClick(logger, "submit") {
            viewModel.onServiceNoteSubmit()
        }
        // Taps on the trip card are only tracked, nothing else happens
        binding.cardTrip.root.trackClick(logger, "trip") {
        }
        binding.layoutLocationDisabledPanel.root.trackClick(logger, "location-disabled") {
            viewModel.onLocationEnableClick()
        }
        // The list starts empty until the presenter supplies services through the adapter.
        binding.cardOrder.listServices.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            adapter.setServices(emptyList())
        }
        // onViewCreated can run again for a new view on the same fragment instance, so the old
        // layout subscription is disposed first and the new one is also added to
        // compositeDisposable.
        layoutChangesSubscription?.dispose()
        // A burst of layout passes from any of the three views within 100 ms yields a single
        // updateCameraLocation(false), sent 100 ms after the last one.
        layoutChangesSubscription = Observable.merge(
            binding.mapView.layoutChanges(),
            binding.bottomBarrier.layoutChanges(),
            binding.topBarrier.layoutChanges()
        )
            .debounce(100, TimeUnit.MILLISECONDS)
            .subscribeSmart(onNext = { updateCameraLocation(false) })
            .addTo(compositeDisposable)
        // Runs after every listener is wired. If no click has happened yet, this is the first read
        // of viewModel and creates the presenter.
        viewModel.onStart()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // The action is read from the activity intent on every start. It is cleared once handled,
        // so chat opens only once for that intent.
        val action = activity?.intent?.action
        when (action) {
            TAXIKEY_OPEN_CHAT -> {
                activity?.intent?.action = null
                viewModel.onChatClick()
            }
        }
        // Paired with setForeground(false) in onStop.
        viewModel.setForeground(true)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()

    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        viewModel.setForeground(false)
    }

    override fun onMapReady(map: GoogleMap) {
        // A null time counts as 0; for example, a start at 1000 and a ready call at 1350 log
        // 350ms.
        val duration = (nowMillis() ?: 0L) - (mapStartTime ?: 0L)
        logger.info("onMapReady duration:${duration}ms")
        this.map = map
        // Turns off the toolbar, the my-location button, tilt, rotation and the compass, then
        // registers this fragment for all four map callbacks.
        with(map) {
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isCompassEnabled = false
            setOnMapLoadedCallback(this@MapFragment)
            setOnCameraIdleListener(this@MapFragment)
            setOnCameraMoveStartedListener(this@MapFragment)
            setOnCameraMoveListener(this@MapFragment)
        }
        // Any target stored before the map existed was skipped by updateCameraLocation, so it is
        // applied here.
        updateCameraLocation(false)
        val vm = viewModel
        vm.logger.info("onMapReady")
        vm.mapReady = true
        // The order is replayed only when the presenter already holds one, so that state set
        // before mapReady reaches the map.
        if (vm.currentOrder != null) {
            vm.onOrderChanged()
        }
        vm.updateView()
        vm.setAnchoring(true)
    }

    override fun onDestroy() {
        // onDestroy can run when onCreateView never bound the view, and reading an unset lateinit
        // property throws.
        if (this::binding.isInitialized) {
            binding.mapView.onDestroy()
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDetach() {
        // The presenter is detached before the fragment itself detaches.
        viewModel.detach()
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    /**
     * Draws the icon's drawable at its intrinsic size onto an ARGB_8888 bitmap and wraps that
     * bitmap as a marker descriptor. It needs an attached context.
     */
    fun createBitmapDescriptor(markerIcon: MarkerIcon): BitmapDescriptor {
        logger.debug("createBitmapDescriptor")
        val context = requireContext()
        val drawable = context.getDrawableCompat(markerIcon.drawableRes)
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        drawable.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    fun onChatButtonClick() {
        val order = order
        logger.info("onChatButtonClick order:${order?.description}")
        FirebaseHelper.logEvent("click_chat", null)
        viewModel.onChatClick()
    }

    fun onOrderModeButtonClick(orderMode: OrderMode) {
        logger.info("onOrderModeButtonClick $orderMode order:${order?.description}")
        // Focus leaves the note field before the mode changes; the analytics event name is built
        // from the mode's orderModeName.
        clearNoteFocus()
        FirebaseHelper.logEvent("click_order_mode_${orderMode.orderModeName}", null)
        viewModel.onOrderModeSelected(orderMode)
    }

    fun clearNoteFocus() {
        binding.cardOrder.editNote.clearFocus()
    }

    fun updateCameraLocation(animate: Boolean) {
        // With no view it returns without a log; with no map it logs a warning and returns. Either
        // way no MapCameraAction is created.
        val v = view ?: return
        val map = map ?: run {
            logger.warn("updateCameraLocation called before map is initialized")
            return
        }
        runOnMap(MapCameraAction(this, map, v, animate))
    }

    override fun onCameraIdle() {
        // When the map is missing a warning is logged and no target is sent; otherwise the final
        // camera centre goes to onCameraMoved.
        val map = map
        if (map == null) {
            logger.warn("getTargetCameraLocation called before map is initialized")
        }
        val targetCameraLocation = map?.cameraPosition?.target
        logger.debug("cameraIdle $targetCameraLocation")
        targetCameraLocation?.let {
            viewModel.onCameraMoved(it)
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        when (reason) {
            // Only a user gesture drops the stored camera target, stops anchoring and clears note
            // focus; moves started by the app's own animations leave that state alone.
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                cameraLocation = null
                cameraZoom = null
                cameraBounds = null
                viewModel.setAnchoring(false)
                clearNoteFocus()
            }
            GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION,
            GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION,
            -> {
            }
        }
    }

    override fun onCameraMove() {
    }

    override fun onMapLoaded() {
        val duration = (nowMillis() ?: 0L) - (mapStartTime ?: 0L)
        logger.info("onMapLoaded duration:${duration}ms")
        // Applies the camera again once the map reports it has loaded, after the ready callback.
        updateCameraLocation(false)
    }

    fun setAddressMarkers(sourceLocation: LatLng?, destinationLocation: LatLng?) {
        logger.debug("setAddressMarkers $sourceLocation, $destinationLocation")
        // Both markers are fully opaque; a null location is passed through to MarkerUpdate rather
        // than skipped.
        setMarker("pickup", sourceLocation, pickupIcon, 1f)
        setMarker("dropoff", destinationLocation, dropoffIcon, 1f)
    }

    fun setMarker(
        tag: String,
        position: LatLng?,
        icon: BitmapDescriptor?,
        alpha: Float = 1f,
        rotation: Float = 0f,
        calculateRotation: Boolean = false
    ) {
        logger.verbose("setMarker $tag, location:$position, bearing:$rotation")
        val map = map
        // setCandidateMarkers returns when the map is missing, but here a null map is only logged
        // and is still passed into MarkerUpdate.
        if (map == null) {
            logger.warn("setMarker $tag called before map is initialized")
        }
        val prev = markers[tag]
        runOnMap(MarkerUpdate(map, position, this, tag, prev, alpha, icon, rotation, calculateRotation))
    }

    fun setCandidateMarkers(candidates: List<*>) {
        val map = map
        if (map == null) {
            logger.warn("setCandidateMarkers called before map is initialized")
            return
        }
        runOnMap(MapViewUpdate(candidates, 5, this, map))
    }

    fun setNote(note: String?, noteEditable: Int?) {
        logger.debug("setNote $note")
        runOnMap(MapViewUpdate(this, 6, note, noteEditable))
    }

    fun setExtras(extras: List<Any>?) {
        logger.debug("setExtras $extras")
        runOnMap(ExtrasUpdate(25, this, extras))
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod) {
        logger.debug("setPaymentMethod $paymentMethod")
        runOnMap(PaymentMethodUpdate(paymentMethod, this))
    }

    fun setPassengerCount(availableCapacity: Int, passengerCount: Int?) {
        // A missing passenger count falls back to the capacity: capacity 4 with null gives 4, and
        // capacity 4 with 2 gives 2.
        val count = passengerCount ?: availableCapacity
        logger.debug("setPassengerCount $count")
        runOnMap(PassengerUpdate(this, count, availableCapacity))
    }

    fun setCameraLocation(location: LatLng, zoom: Float?) {
        logger.debug("setCameraLocation $location, $zoom")
        cameraLocation = location
        cameraZoom = zoom
        // Selects point mode: bounds are cleared so the point and zoom win, and the move is
        // animated.
        cameraBounds = null
        updateCameraLocation(true)
    }

    fun setCameraLocations(locations: List<LatLng?>) {
        logger.debug("setCameraLocation $locations")
        // Null entries are dropped; if none remain, the method returns and leaves the stored
        // target as it was. For example, [A, null, B] gives bounds that cover A and B, and point
        // mode is cleared.
        var locationList = locations.filterNotNull()
        if (locationList.isEmpty()) return
        val bounds = LatLngBounds.builder()
        locationList.forEach { latLng -> bounds.include(latLng) }
        cameraLocation = null
        cameraZoom = null
        cameraBounds = bounds.build()
        updateCameraLocation(true)
    }

    fun setAddresses(sourceAddress: Place?, destinationAddress: Place?) {
        logger.debug("setAddresses $sourceAddress,$destinationAddress")
        runOnMap(MapViewUpdate(sourceAddress, 4, destinationAddress, this))
    }

    fun setAddressPicker(addressType: AddressType, orderMode: OrderMode, place: Place?) {
        logger.debug("setAddressPicker $addressType,$orderMode,$place")
        runOnMap(AddressPickerUpdate(place, this, addressType, orderMode, 4))
    }

    companion object {

        /**
         * onStart compares the activity intent's action with this value and clears the action once
         * chat has been opened.
         */
        private const val TAXIKEY_OPEN_CHAT = "taxikey_open_chat"
    }
}
