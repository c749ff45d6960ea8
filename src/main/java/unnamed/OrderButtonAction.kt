/*
 * Turns an integer kind into one action of the order panel on a MapFragment. As a Function0,
 * invoke returns a marker icon for kinds 0, 1, 2 and 20, and an OrderMapPresenter for kind 21.
 * Every other kind runs actionInvoke and returns Unit. Most actions log the click and the order,
 * clear the note focus, send an analytics event, and then call the fragment's view model or
 * navigator.
 */
package unnamed

import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.maps.model.BitmapDescriptor
import io.reactivex.rxkotlin.addTo
import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * Обработчик нажатий панели заказа.
 *
 * @param kind тип нажатия
 * @param presenter родительский фрагмент
 */
class OrderButtonAction(private val presenter: MapFragment, private val kind: Int) :
    Function0<Any?> {

    /**
     * invoke never runs actionInvoke for the icon kinds or for kind 21, so resetOrder is not
     * reached through this path for them.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> markerIcon
        1 -> markerIcon
        2 -> markerIcon
        21 -> OrderMapPresenter(presenter, presenter.order)
        20 -> markerIcon
        else -> {
            actionInvoke()
            Unit
        }
    }

    /**
     * Kind 20, and any other kind outside 0 to 2, gets the PICKUP icon.
     */
    val markerIcon: BitmapDescriptor
        get() = when (kind) {
            0 -> presenter.createMarkerIcon(OrderMarker.CANDIDATE)
            1 -> presenter.createMarkerIcon(OrderMarker.DRIVER)
            2 -> presenter.createMarkerIcon(OrderMarker.DROPOFF)
            else -> presenter.createMarkerIcon(OrderMarker.PICKUP)
        }

    /**
     * Any kind without a branch here, such as 24 or a negative value, falls through to resetOrder.
     */
    fun actionInvoke() {
        when (kind) {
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
                // Opens NoteFragment as a dialog that returns a result. It passes the current
                // note, or an empty string if there is none, and a title resource taken from the
                // current order mode.
                vm.navigator.run {
                    val note = vm.order?.note
                    val title = vm.orderMode.editNoteHintRes
                    (this as AppNavigator).logger.info("navigateToNote $note")

                    val noteFragment = NoteFragment().apply {
                        arguments = argumentsOf("note" to (note ?: ""), "titleRes" to title)
                    }
                    // An entered note goes to valueUpdater.enterNote, and closing the dialog calls
                    // onNoteClosed. addTo ties the subscription to vm.disposables.
                    dialogHost().showForResult(noteFragment)
                        .subscribeDialog(
                            onNext = {
                                vm.valueUpdater.enterNote(it)
                            },
                            onDismiss = { vm.onNoteClosed() }
                        ).addTo(vm.disposables)
                }
            }

            5 -> presenter.onChatButtonClick()

            6 -> {
                presenter.logger.info("onCallButtonClick order:${presenter.order?.description}")
                FirebaseHelper.logEvent("click_call", null)
                val vm = presenter.viewModel
                val phone = vm.order?.driver?.phone
                // If there is no order, no driver or no phone, nothing is dialed.
                phone?.let {
                    vm.navigator.dialPhone(it)
                }
            }

            7 -> {
                presenter.logger.info("onCancelButtonClick order:${presenter.order?.description}")
                FirebaseHelper.logEvent("click_cancel", null)
                presenter.viewModel.cancel()
            }

            8 -> {
                presenter.logger.debug("onAnchorButtonClick order:${presenter.order?.description}")
                presenter.viewModel.setAnchoring(true)
            }

            9 -> {
                presenter.logger.info("onWhereButtonClick order:${presenter.order?.description}")
                FirebaseHelper.logEvent("click_where", null)
                presenter.viewModel.proceed()
            }

            10 -> {
                val adm = presenter.viewModel
                // The GPS provider is checked first. If it is off, the user goes to the system
                // location settings, and permission is requested only once GPS is on. If both
                // checks pass, the click only logs a warning.
                if (!LocationService.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    adm.logger.info("locationMessageClicked location disabled")
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).startActivitySafely()
                } else if (!LocationService.hasLocationPermission()) {
                    adm.logger.info("locationMessageClicked location denied")
                    adm.requestLocationPermission(true)
                } else {
                    adm.logger.warn("locationMessageClicked enabled!")
                }
            }

            11 -> {
                presenter.logger.info("onMenuButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_menu", null)
                val vm = presenter.viewModel
                vm.logger.info("navigationClick ${vm.screenState} ${(vm.previousScreenState)}")
                // Steps back through the ride steps, or opens the menu. SET_PICKUP with a dropoff
                // already chosen returns to ORDER_TAXI. SET_DROPOFF returns to SET_PICKUP if that
                // was the previous step, and to ORDER_TAXI otherwise. Other states ignore the
                // click.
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

            12 -> {
                presenter.logger.info("onResetButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_reset", null)
                // Reset calls the same cancel() as kind 7. The only differences are the note focus
                // clearing and the event name.
                presenter.viewModel.cancel()
            }

            13 -> {
                presenter.logger.info("onAddressPickerClick order:${presenter.order?.description}")
                presenter.viewModel.chooseAddress(AddressType.TARGET)
            }

            // Kinds 14 to 16 only switch the order mode. Kinds 9 and 17 both call proceed().
            14 -> presenter.setOrderMode(OrderMode.TAXI)
            15 -> presenter.setOrderMode(OrderMode.DELIVERY)
            16 -> presenter.setOrderMode(OrderMode.SHOPPING)
            17 -> {
                presenter.logger.info("onContinueButtonClick order:${presenter.order?.description}")
                presenter.clearNoteFocus()
                FirebaseHelper.logEvent("click_continue", null)
                presenter.viewModel.proceed()
            }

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

            22 -> presenter.requireActivity().openStoreListing()
            // Hides the root view of the banner layout.
            23 -> AppUtils.hide(presenter.binding.bannerLayout.root)
            else -> presenter.viewModel.resetOrder()
        }
    }
}
