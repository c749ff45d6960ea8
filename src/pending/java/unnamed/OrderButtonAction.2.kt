package unnamed

// The parts of OrderButtonAction that wait: the presenter with the fragment's order (code 21; Order is
// the first commit's Ride, which does not compile yet), the order card's buttons (codes 3, 4, 18 and 19:
// ordering, issue 9), the driver call (code 6, issue 10), the menu button's step logic (code 11: the
// menu's MainRouter.openMenu waits in MainRouter.2.kt), and the lines that log the order or send
// analytics events (FirebaseHelper waits for issue 14). Each goes back where it stood when it compiles.

        21 -> OrderMapPresenter(presenter, presenter.order)

            3 -> {
                presenter.logger.info("onExtrasButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_filter", null)
                presenter.viewModel.openExtras()
            }

            4 -> {
                presenter.logger.info("onNoteButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_note", null)
                val vm = presenter.viewModel
                vm.logger.debug("openNote")
                vm.navigator.run {
                    val note = vm.order?.note
                    val title = vm.orderMode.editNoteHintRes
                    (this as AppNavigator).logger.info("navigateToNote $note")

                    val noteFragment = NoteFragment().apply {
                        // A missing note is passed as an empty string, so the "note" argument is
                        // never null.
                        arguments = argumentsOf("note" to (note ?: ""), "titleRes" to title)
                    }
                    // The result subscription is added to the view model's disposables and is
                    // disposed together with them.
                    dialogHost().showForResult(noteFragment)
                        .subscribeDialog(
                            onNext = {
                                vm.valueUpdater.enterNote(it)
                            },
                            onDismiss = { vm.onNoteClosed() }
                        ).addTo(vm.disposables)
                }
            }


            6 -> {
                presenter.logger.info("onCallButtonClick order:${presenter.order?.description}")
                FirebaseHelper.logEvent("click_call", null)
                val vm = presenter.viewModel
                val phone = vm.order?.driver?.phone
                // Without a driver phone number the click does nothing.
                phone?.let {
                    vm.navigator.dialPhone(it)
                }
            }


                presenter.logger.info("onCancelButtonClick order:${presenter.order?.description}")
                FirebaseHelper.logEvent("click_cancel", null)

                presenter.logger.debug("onAnchorButtonClick order:${presenter.order?.description}")

                presenter.logger.info("onWhereButtonClick order:${presenter.order?.description}")
                FirebaseHelper.logEvent("click_where", null)

            11 -> {
                presenter.logger.info("onMenuButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_menu", null)
                val vm = presenter.viewModel
                vm.logger.info("navigationClick ${vm.screenState} ${(vm.previousScreenState)}")
                // From pickup with a dropoff already chosen, or from dropoff not reached from
                // pickup, the click returns to ORDER_TAXI instead of opening the menu.
                when (vm.screenState) {
                    RideStep.HELLO -> vm.navigator.openMenu()
                    RideStep.SET_PICKUP -> {
                        if (vm.dropoffPlace == null) {
                            vm.navigator.openMenu()
                        } else {
                            vm.screenState = RideStep.ORDER_TAXI
                        }
                    }

                    RideStep.SET_DROPOFF -> {
                        if (vm.previousScreenState == RideStep.SET_PICKUP) {
                            // Going back to the pickup screen also switches the edited address
                            // type to PICKUP.
                            vm.addressType = AddressType.PICKUP
                            vm.screenState = RideStep.SET_PICKUP
                        } else {
                            vm.screenState = RideStep.ORDER_TAXI
                        }
                    }

                    RideStep.ARRIVING, RideStep.DRIVING -> vm.navigator.openMenu()
                    else -> Unit
                }
            }


                presenter.logger.info("onResetButtonClick order:${presenter.order?.description}")

                FirebaseHelper.logEvent("click_reset", null)

                presenter.logger.info("onAddressPickerClick order:${presenter.order?.description}")

                presenter.logger.info("onContinueButtonClick order:${presenter.order?.description}")

                FirebaseHelper.logEvent("click_continue", null)

            18 -> {
                presenter.logger.info("onPaymentMethodButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_payment_method", null)
                presenter.viewModel.openPaymentMethod()
            }

            19 -> {
                presenter.logger.info("onPassengerCountButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_passenger_count", null)
                presenter.viewModel.openPassengersCount()
            }

