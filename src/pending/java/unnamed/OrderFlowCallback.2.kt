package unnamed

// The kinds of OrderFlowCallback that wait for the order model and the jobs built on it: in
// invoke(Throwable) the draft error (kind 4: UnauthorizedException, OrderNavigator, ErrorView,
// OrderMapAction) and the option screens' errors (kinds 8, 10, 11: showErrorWithRetry, OrderMapAction;
// ordering, issue 9); in invoke(Any?) the draft's order (kind 3), the current order with its mode
// config (kind 5, RideUpdate, issue 10), the candidates around the order's pickup (ORDER_TAXI in kind
// 12), a chat message (kind 15, issue 11) and the order stream's events (else, RideEvent). Order is the
// first commit's Ride, which does not compile yet. Each goes back where it stood when it compiles; the
// added else of invoke(Any?) goes then. The import of the file: import com.taxikey.passenger.exceptions.UnauthorizedException

            // An unauthorized error hands off to navigation instead of showing a retryable error.
            4 -> if (e is UnauthorizedException) {
                owner.logger().info("handleUnauthorizedException");
                (owner.navigator as OrderNavigator).onUnauthorized()
            } else {
                val onRetry = OrderMapAction(owner, 11);
                val onCancel = OrderMapAction(owner, 12);
                (owner.view as ErrorView).showError("draft", e, onRetry, onCancel)
            }

            8 -> showErrorWithRetry(owner.view, "open-extras", e, OrderMapAction(owner, 3))

            10 -> showErrorWithRetry(owner.view, "open-passenger-count", e, OrderMapAction(owner, 4))
            11 -> showErrorWithRetry(owner.view, "open-payment-method", e, OrderMapAction(owner, 5))

        3 -> owner.setOrder(tp as Order)

        5 -> owner.run {
            val update = (tp as RideUpdate);
            // The mode config is applied before the order, so setOrder runs with it. A null config
            // keeps the current one.
            update.modeConfig()?.let { setModeConfig(it) };
            setOrder(update.order());
            Unit
        }

                ScreenState.ORDER_TAXI -> {
                    location = currentOrder?.pickup?.location?.toLocation();
                    logger().verbose("Fetch candidates around pickup location $location")
                }

        15 -> owner.run {
            val message = (tp as ChatMessage);
            logger().info("onMessage $message");
            // The chat opens only while there is a current order.
            currentOrder?.let { (navigator as OrderNavigator).openChat(it) };
            Unit
        }
        else -> owner.setOrder((tp as RideEvent).order as Order)
