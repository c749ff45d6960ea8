/*
 * Routes presenter callbacks by an integer kind. The Function1 entry point casts its argument to
 * the type its kind expects and either handles it on the owning presenter or passes a Throwable to
 * the error overload. Error kinds either log or show an error view whose buttons are further
 * OrderMapAction callbacks. Data kinds update the address type, screen state, order or mode
 * config. Kind 12 returns an Rx Single of candidates near the camera or pickup location.
 */
package unnamed

import com.taxikey.passenger.data.model.Order

import android.location.Location
import com.taxikey.passenger.exceptions.UnauthorizedException
import io.reactivex.Single
import kotlin.jvm.functions.Function1

/** Callbacks of [OrderMapPresenter]; [kind] selects which one runs. */
class OrderFlowCallback(val owner: OrderMapPresenter, val kind: Int) : Function1<Any?, Any?> {

    /**
     * This overload uses the same kind value as the Function1 entry point, so, for example, kind
     * 13 lands in the else branch and logs under setCandidateSubscription.
     */
    fun invoke(e: Throwable) {
        when (kind) {
            0 -> owner.logger().error("cancelOrder", e)
            2 -> owner.logger().error("chooseAddress", e)
            // An unauthorized draft failure goes to the navigator instead of the view. Any other
            // failure shows a "draft" error whose retry and cancel are OrderMapAction kinds 11 and
            // 12.
            4 -> if (e is UnauthorizedException) {
                owner.logger().info("handleUnauthorizedException");
                (owner.navigator as OrderNavigator).onUnauthorized()
            } else {
                val onRetry = OrderMapAction(owner, 11);
                val onCancel = OrderMapAction(owner, 12);
                (owner.view as ErrorView).showError("draft", e, onRetry, onCancel)
            }
            6 -> owner.logger().error("loadCurrent", e)
            7 -> owner.logger().error("onCameraMoved", e)
            // Each open-* failure gets a retry action of its own: OrderMapAction kinds 3, 4 and 5
            // for extras, passenger count and payment method.
            8 -> showErrorWithRetry(owner.view, "open-extras", e, OrderMapAction(owner, 3))
            9 -> owner.logger().error("openNote", e)
            10 -> showErrorWithRetry(owner.view, "open-passenger-count", e, OrderMapAction(owner, 4))
            11 -> showErrorWithRetry(owner.view, "open-payment-method", e, OrderMapAction(owner, 5))
            else -> owner.logger().error("setCandidateSubscription", e)
        }
    }

    /**
     * The argument is cast to the type the kind expects, so a mismatched value throws
     * ClassCastException. Handlers that produce no value return Unit.
     */
    override fun invoke(tp: Any?): Any? = when (kind) {
        0 -> invoke(tp as Throwable)
        1 -> owner.run {
            val change = (tp as PlaceChange);
            logger().debug("onAddressSelected $change");
            // The address type is stored and anchoring cleared before branching, so every branch
            // sees the new type.
            addressType = change.addressType;
            anchoring = false;
            val place = change.place;
            // TARGET_PLACE changes the screen only for PICKUP or DROPOFF. Other stop types leave
            // the screen state as it is.
            if (place == Place.TARGET_PLACE) {
                if (change.addressType == StopType.PICKUP) {
                    setScreenState(ScreenState.SET_PICKUP)
                } else if (change.addressType == StopType.DROPOFF) {
                    setScreenState(ScreenState.SET_DROPOFF)
                }
            } else if (place == Place.CURRENT_PLACE) {
                // With no known user location, CURRENT_PLACE does nothing, not even updateView.
                userLocation?.let {
                    (view as MapFragment).setCameraLocation(it.toLatLng(), null);
                    updateView()
                }
            } else {
                // Any other place becomes the target address before the flow leaves the set-place
                // screen.
                setTargetAddress(place);
                proceedFromSetPlaceScreen()
            };
            Unit
        }
        2 -> invoke(tp as Throwable)
        3 -> owner.setOrder(tp as Order)
        4 -> invoke(tp as Throwable)
        5 -> owner.run {
            val update = (tp as RideUpdate);
            // The mode config is applied before the order, and only when the update carries one.
            update.modeConfig()?.let { setModeConfig(it) };
            setOrder(update.order());
            Unit
        }
        6 -> invoke(tp as Throwable)
        7 -> invoke(tp as Throwable)
        8 -> invoke(tp as Throwable)
        9 -> invoke(tp as Throwable)
        10 -> invoke(tp as Throwable)
        11 -> invoke(tp as Throwable)
        12 -> owner.run {
            var location: Location? = null;
            // Screen state picks the search centre: the camera on HELLO and the order's pickup on
            // ORDER_TAXI. Every other state leaves it null.
            when (screenState) {
                ScreenState.HELLO -> {
                    logger().verbose("Fetch candidates around camera location $cameraLocation");
                    location = cameraLocation
                }
                ScreenState.ORDER_TAXI -> {
                    location = currentOrder?.pickup?.location?.toLocation();
                    logger().verbose("Fetch candidates around pickup location $location")
                }
                else -> {
                }
            };
            // This is overwritten even with null, so leaving HELLO and ORDER_TAXI clears the last
            // candidate location.
            lastGeocodedLocation = location;
            logger().verbose("lastLocationForCandidates: $lastGeocodedLocation");
            // A null location yields a Single of an empty list instead of a request.
            lastGeocodedLocation?.let { candidatesLocation ->
                val repository = candidateRepo as CandidateRepositoryImpl;
                val dataSource = repository.dataSource as RemoteCandidateDataSource;
                (dataSource.logger as Logger).debug("fetchCandidates");
                val request = CandidatesRequest(candidatesLocation.latitude, candidatesLocation.longitude);
                val api = dataSource.api();
                // Requests implementing AuthenticatedRequest go through sendAuthorized, others
                // through send. Both are wrapped by applySchedulers.
                val observable = if ((request as Any) is AuthenticatedRequest) {
                    applySchedulers(api.sendAuthorized(request as AuthenticatedRequest)).toObservable()
                } else {
                    applySchedulers(api.send(request)).toObservable()
                };
                // The start time is taken after the request is built and is handed to
                // TimingFunction under the label "candidates".
                val startedAt = nowMillis();
                // singleOrError fails if the call emits no item or more than one. The single
                // result is then mapped through CandidatesMapper.
                observable.singleOrError()
                    .flatMap(TimingFunction(0, "candidates", startedAt))
                    .flatMap(FlatMapAdapter(0, CandidatesMapper))
            } ?: Single.just(listOf<Any>())
        }
        13 -> invoke(tp as Throwable)
        14 -> {
            owner.onLocationEvent();
            Unit
        }
        15 -> owner.run {
            val message = (tp as ChatMessage);
            logger().info("onMessage $message");
            // The message is only logged. A chat opens only while there is a current order.
            currentOrder?.let { (navigator as OrderNavigator).openChat(it) };
            Unit
        }
        else -> owner.setOrder((tp as RideEvent).order as Order?)
    }
}
