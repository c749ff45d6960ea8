package unnamed

// The parts of OrderMapPresenter that wait for the order model and the jobs built on it: ordering
// (issue 9: the order card's options, the payment check, the draft, publishing, changed addresses),
// following the ride (issue 10: the order and current-order streams, cancelling, the trip card, the
// route and the driver's marker, the status steps of onOrderChanged and setOrder's upgrade dialog),
// chat (issue 11) and the failed payment and rating screens (issue 12). Order is the first commit's
// Ride, which does not compile yet (PaymentMethod3, Trip and Model are missing). In the order of the
// file: the constructor with the order, the order fields, the order and message repositories, the
// user repository, currentOrder, onStart's payment-method line, checkSubscriptions' order lines and
// its order and message streams, onSelectedExtras/onSelectedPassengerCount/onNoteSet, the body of
// checkPaymentMethod, onSelectedService/onSelectedPaymentMethod, onChatClick's order lines,
// openPaymentMethod/openPassengersCount/openExtras, chooseAddress' order check,
// createDraftOrder/setAddresses, the body of publishOrder, cancel's confirmation branch, the body of
// cancelOrder, proceedFromSetPlaceScreen's order branch, updateView's order card, services, trip card,
// the order's addresses, route and driver marker, setOrder, setModeConfig's passenger count,
// centerCamera's steps 3, 5 and 6, resetOrder's setOrder line, setForeground's current-order fetch and
// chat, onOrderChanged. Each goes back where it stood (in place of the line added there) when it compiles.
// The presenter's end-of-stream actions are OrderMapAction's kinds (PresenterAction names ActionFunction2 in
// the build); kinds 0, 6 and 10 are to be added there.

class OrderMapPresenter(view: MapFragment, order: Order?) :

    @JvmField var currentTrip: Driver? = null
    @JvmField var previousOrderStatus: OrderStatus? = null
    @JvmField var currentOrderStatus: OrderStatus? = null

    val orderRepository: OrderRepository by lazy(PresenterDependencies.ORDER_REPOSITORY)
    val messageRepository: MessageRepository by lazy(PresenterDependencies.MESSAGE_REPOSITORY)

    val userRepository: UserRepository by lazy(PresenterDependencies.USER_REPOSITORY)

    @JvmField var currentOrder: Order? = order

        onSelectedPaymentMethod((userRepository as UserRepositoryImpl).currentPaymentMethod)

        val hasOrder = currentOrder?.status?.isRunning ?: false
        logger.debug("checkSubscriptions foreground:$foreground,hasOrder:$hasOrder")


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

    /**
     * The view is updated before the request and is not rolled back here; the result reaches the
     * repository through OrderUpdater. order.id!! throws for an order with no id.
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
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        // The call must produce exactly one item; none or more arrive as an error.
        val request = observable.singleOrError()
            .flatMap(RequestTimer(20, "set-extras", startTime))
            .flatMap(ResultMapper(18, OrderResponseParser.SET_EXTRAS))
            .doOnSuccess(SuccessConsumer(8, OrderUpdater(repository, 5)))
        RxExtensions.subscribeSafely(
            RxExtensions.scheduleSingle(request),
            onError = PresenterHandler(this, 1),
            onSuccess = CapturingHandler(12, this, extras)
        )
    }

    /**
     * The picker shows the new count with the mode's minimum before the request; id!! throws for
     * an order with no id.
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


        val paymentMethod = (userRepository as UserRepositoryImpl).currentPaymentMethod
        if (!paymentMethod.hasPaymentCard() && !paymentMethod.hasBillingUnit()) {
            val lastRequested = AppPreferences.preferences().getLong("REQUESTED_PAYMENT_METHOD", 0L)
            if (System.currentTimeMillis() >= TimeUnit.DAYS.toMillis(28L) + lastRequested) {
                logger.info("selectPaymentMethod")
                Extensions.subscribeSingle(
                    (navigator as AppNavigator).navigateToPaymentMethods(paymentMethod, false, true),
                    onTerminate = OrderMapAction(this, 10)
                ).addTo(disposables)
                // In this branch createDraftOrder is not called here; the flow continues only
                // through the terminate callback.
                return
            }
        }
        createDraftOrder()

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


        val order = currentOrder ?: return
        (navigator as AppNavigator).openChat(order)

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
     * The picker opens with the current count, or the minimum when there is none, limited by the
     * mode's minimum and maximum.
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
     * A missing extras list is passed as an empty list.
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


        val order = currentOrder
        if (order != null && !order.status.isDraft) return


    /**
     * The step switches to ORDER_TAXI before the places are checked, so a missing place leaves the
     * screen there with no draft requested.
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
        Extensions.subscribeObservable(
            Extensions.scheduleObservable(request.toObservable()),
            onNext = PresenterConsumer(this, 3),
            onError = PresenterConsumer(this, 4)
        ).addTo(disposables)
    }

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

        val order = currentOrder
        logger.info("cancelOrder $order")
        if (order == null) {
            resetOrder()
            return
        }
        cancelledOrderId = order.id
        val id = order.id!!
        val repository = orderRepository as OrderRepositoryImpl
        repository.logger.debug("cancelOrder $id")
        val api = repository.api() as OrderApiImpl
        val mutation = CancelOrderMutation(id)
        val client = api.client()
        val observable = Helpers.rxCall(client.mutation(mutation)).toObservable()
        val startTime = Extensions.requestStartTime()
        val request = observable.singleOrError()
            .flatMap(RequestTimer(11, "cancel-order", startTime))
            .flatMapCompletable(ResultMapper(21, OrderResponseParser.CANCEL_ORDER))
            .doOnComplete(OrderAction(repository, 2))
        RxExtensions.subscribeCompletable(
            RxExtensions.scheduleCompletable(request),
            onComplete = OrderMapAction(this, 0),
            onError = PresenterConsumer(this, 0)
        ).addTo(disposables)

        // An order without an id is created as a new draft through the payment check; otherwise
        // the existing order's addresses are updated.
        if (currentOrder?.id == null) {
            checkPaymentMethod()
        } else {
            setAddresses(pickup, dropoff)
        }

            fragment.setNote(currentOrder?.note, orderMode.editNoteHintRes)
            fragment.setPaymentMethod(currentOrder?.paymentMethod ?: PaymentMethod.DEFAULT)
            fragment.setExtras(currentOrder?.extras)
            fragment.setPassengerCount(modeConfig.minPassengerCount, currentOrder?.passengerCount)

            val servicesOrder = currentOrder
            val services = (if (screenState.showsServices() && servicesOrder != null) {
                servicesOrder.services
            } else {
                null
            }) ?: emptyList()
            val serviceId = currentOrder?.serviceId
            fragment.logger.debug("setServices $services,$serviceId")
            val currentService = services.firstOrNull { it.id == serviceId }
            fragment.runOnView(TripleTask(currentService, 8, fragment, services))


            val tripOrder = if (screenState.showsTripCard()) {
                currentOrder
            } else null

            val trip = tripOrder?.driver
            val vehicle = tripOrder?.vehicle
            if (tripOrder != null
                && trip != null
                && vehicle != null
            ) {
                fragment.runOnView(TripCardTask(fragment, tripOrder))
            } else {
                fragment.runOnView(FragmentTask(fragment, 23))
            }


                // Addresses stored on the server order take precedence over places chosen locally.
                val pickup = currentOrder?.pickup ?: pickupPlace
                val dropoff = currentOrder?.dropoff ?: dropoffPlace
                fragment.setAddresses(pickup, dropoff)

            val polylineOrder = currentOrder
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


            val markerOrder = currentOrder
            val driver = markerOrder?.driver
            // Grey is used when the vehicle has no colour.
            val iconColor = markerOrder?.vehicle?.colorHex ?: "#808080"
            // the cached icon is reused only while the vehicle colour stays the same
            var icon: BitmapDescriptor? = if (iconColor == fragment.markerColor) fragment.markerIcon else null
            if (icon == null) {
                val res = MarkerIcon.DRIVER.drawableRes
                val context = fragment.requireContext()
                val drawable = CompatHelpers.wrapDrawable(ResourceHelpers.drawable(context, res).mutate())
                val w = drawable.intrinsicWidth
                val h = drawable.intrinsicHeight
                // Bounds must be set before draw, or nothing is painted. createBitmap throws for a
                // width or height of zero or less.
                drawable.setBounds(0, 0, w, h)
                // -1 as an ARGB int is opaque white.
                drawable.setColorFilter(
                    ColorHelpers.blend(Color.parseColor(iconColor), -1, 0.3f),
                    PorterDuff.Mode.MULTIPLY
                )
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                icon = BitmapDescriptorFactory.fromBitmap(bitmap)
            }
            fragment.markerIcon = icon
            fragment.markerColor = iconColor
            val latLng = driver?.location?.asLatLng()
            val heading = driver?.heading ?: 0f
            fragment.setMarker("driver", latLng, icon, 0.5f, heading, true)


    /**
     * changed is taken before currentOrder is replaced. previousOrderStatus moves only when the
     * status actually changes, so it holds the status before the latest transition; the FINISHED
     * branch relies on it being RIDE to offer a rating.
     */
    fun setOrder(order: Order?) {
        logger.debug("setOrder ${Helpers.describeChange(currentOrder, order)}")
        val changed = order != currentOrder
        if (order != currentOrder)
            logger.info("currentOrder:${Helpers.describeChange(currentOrder, order)}")
        currentOrder = order
        val orderStatus = order?.status
        if (orderStatus != currentOrderStatus) {
            logger.info("currentOrderStatus:$currentOrderStatus->$orderStatus")
            previousOrderStatus = currentOrderStatus
            CrashReporter.logEvent("order_" + (orderStatus?.statusName ?: "none"), null)
        }
        currentOrderStatus = orderStatus
        currentTrip = order?.driver
        if (changed) onOrderChanged()
        // The upgrade dialog appears only with no order, and is not stacked while a previous one
        // is still alive.
        if (currentOrder == null && modeConfig.isUpgradeRequired) {
            val fragment = view as MapFragment
            val dialog = fragment.upgradeDialog
            fragment.logger.info("requestUpgrade dialog:${dialog != null && !dialog.isDisposed}")
            val current = fragment.upgradeDialog
            if (current == null || current.isDisposed) {
                val app = fragment.getString(R.string.app_name)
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


        val count = currentOrder?.passengerCount ?: modeConfig.minPassengerCount
        fragment.setPassengerCount(modeConfig.minPassengerCount, count)

            3 -> {
                val pickup = currentOrder?.pickup ?: pickupPlace
                val dropoff = currentOrder?.dropoff ?: dropoffPlace
                val locations = listOf(pickup?.toLatLng(), dropoff?.toLatLng())
                fragment.setCameraLocations(locations)
            }

            5 -> {
                val driver = currentTrip
                val pickup = currentOrder?.pickup ?: pickupPlace
                val locations = listOf(driver?.location?.asLatLng(), pickup?.toLatLng())
                fragment.setCameraLocations(locations)
            }
            6 -> {
                val driver = currentTrip
                val dropoff = currentOrder?.dropoff ?: dropoffPlace
                val locations = listOf(driver?.location?.asLatLng(), dropoff?.toLatLng())
                fragment.setCameraLocations(locations)
            }

        setOrder(null)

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
        if (order != null && (messageRepository as MessageRepositoryImpl).hasUnread) {
            (navigator as AppNavigator).openChat(order)
        }


    /**
     * Mode and both places are overwritten from the order; a null order gives TAXI and clears
     * pickup and dropoff. Each status maps to a screen step, and activeOrderId tracks the order
     * for the cancellation check.
     */
    fun onOrderChanged() {
        logger.debug("onOrderChanged")
        orderMode = currentOrder?.mode ?: OrderMode.TAXI
        setPickupPlace(currentOrder?.pickup)
        setDropoffPlace(currentOrder?.dropoff)
        when (currentOrder?.status) {
            OrderStatus.DRAFTED -> {
                logger.info("onOrderDrafted $currentOrder")
                val order = currentOrder
                if (order != null) {
                    setScreenState(RideStep.ORDER_TAXI)
                    activeOrderId = order.id
                }
            }
            OrderStatus.PUBLISHED -> {
                logger.info("onOrderPublished $currentOrder")
                val order = currentOrder
                if (order != null) {
                    setScreenState(RideStep.SEARCHING)
                    activeOrderId = order.id
                }
            }
            OrderStatus.ASSIGNED -> {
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
                    activeOrderId = null
                }
            }
            OrderStatus.ABORTED -> {
                logger.info("onOrderAborted $currentOrder")
                setOrder(null)
                if (dropoffPlace != null)
                    setScreenState(RideStep.ORDER_TAXI)
                else resetOrder()
                // Cleared for every aborted order, so a later cancellation of it shows no dialog.
                activeOrderId = null
            }
            OrderStatus.FINISHED -> {
                logger.info("onOrderFinished ${currentOrder?.description}")
                val order = currentOrder
                if (order != null) {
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
                // Null or unhandled statuses keep the order step only when both places are known,
                // otherwise everything is reset.
                if (pickupPlace != null && dropoffPlace != null) {
                    setScreenState(RideStep.ORDER_TAXI)
                } else resetOrder()
            }
        }
        // Runs even when no step changed, such as when only a dialog was shown, so the views match
        // the final state.
        updateView()
    }
