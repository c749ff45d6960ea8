package unnamed

// The parts of MapFragment that wait for the jobs after the map: the unused TaxikeyService
// (missing class, nothing reads it), the order argument (Order is the first commit's Ride, which does
// not compile yet), the service list's adapter, the order card's buttons (payment method, passenger
// count, extras, note: ordering, issue 9; PaymentMethodMenuBuilder, PassengerCountMenuBuilder and the
// presenter's option methods wait), the driver call (issue 10), the service list, onMapReady's order
// lines, the order and analytics lines of onChatButtonClick and onOrderModeButtonClick (FirebaseHelper
// waits for issue 14), setNote/setExtras/setPaymentMethod/setPassengerCount (the order card). Each goes
// back where it stood when it compiles.

    private val service: TaxikeyService by lazy { TaxikeyService(requireContext()) }
    private val order: Order? by ArgumentDelegate(8)

    /**
     * The lambda reads viewModel only when a service is picked, so building the adapter with the
     * fragment does not force the lazy presenter before binding exists.
     */
    private val adapter = ServiceAdapter({ viewModel.onServiceSelected(it) })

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

        binding.cardTrip.btnCall.trackClick(logger, "call") {
            viewModel.onCallClick()
        }

        binding.cardOrder.listServices.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
            adapter.setServices(emptyList())
        }

        if (vm.currentOrder != null) {
            vm.onOrderChanged()
        }

        val order = order
        logger.info("onChatButtonClick order:${order?.description}")
        FirebaseHelper.logEvent("click_chat", null)

        logger.info("onOrderModeButtonClick $orderMode order:${order?.description}")

        FirebaseHelper.logEvent("click_order_mode_${orderMode.orderModeName}", null)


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
        // A null count falls back to the full capacity. For example, capacity 4 and no choice
        // gives 4.
        val count = passengerCount ?: availableCapacity
        logger.debug("setPassengerCount $count")
        runOnMap(PassengerUpdate(this, count, availableCapacity))
    }

