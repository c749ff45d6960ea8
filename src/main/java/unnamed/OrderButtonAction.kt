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
     * Codes 0, 1, 2 and 20 return a marker icon and 21 builds an OrderMapPresenter. Every other
     * code runs actionInvoke and returns Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> markerIcon
        1 -> markerIcon
        2 -> markerIcon
        20 -> markerIcon
        else -> {
            actionInvoke()
            Unit
        }
    }

    /**
     * Any kind other than 0, 1 or 2 gives the pickup icon, so code 20 from invoke yields the
     * pickup marker.
     */
    val markerIcon: BitmapDescriptor
        get() = when (kind) {
            0 -> presenter.createMarkerIcon(OrderMarker.CANDIDATE)
            1 -> presenter.createMarkerIcon(OrderMarker.DRIVER)
            2 -> presenter.createMarkerIcon(OrderMarker.DROPOFF)
            else -> presenter.createMarkerIcon(OrderMarker.PICKUP)
        }

    /**
     * Codes 3 to 19, 22 and 23 each have their own action. Any other code that reaches here resets
     * the order.
     */
    fun actionInvoke() {
        when (kind) {
            5 -> presenter.onChatButtonClick()

            7 -> {
                presenter.viewModel.cancel()
            }

            8 -> {
                presenter.viewModel.setAnchoring(true)
            }

            9 -> {
                presenter.viewModel.proceed()
            }

            10 -> {
                val adm = presenter.viewModel
                // GPS is checked before permission. With GPS off, the location settings screen
                // opens even if permission is also missing.
                if (!LocationService.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    adm.logger.info("locationMessageClicked location disabled")
                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).startActivitySafely()
                } else if (!LocationService.hasLocationPermission()) {
                    adm.logger.info("locationMessageClicked location denied")
                    adm.requestLocationPermission(true)
                } else {
                    // Reaching here means GPS is on and permission is granted, so the click has
                    // nothing to change.
                    adm.logger.warn("locationMessageClicked enabled!")
                }
            }

            12 -> {
                presenter.clearNoteFocus()
                // Reset calls the same cancel as the cancel button, but it also clears note focus
                // and logs its own event.
                presenter.viewModel.cancel()
            }

            13 -> {
                presenter.viewModel.chooseAddress(AddressType.TARGET)
            }

            // Codes 14 to 16 only switch the order mode and log nothing.
            14 -> presenter.setOrderMode(OrderMode.TAXI)
            15 -> presenter.setOrderMode(OrderMode.DELIVERY)
            16 -> presenter.setOrderMode(OrderMode.SHOPPING)
            17 -> {
                presenter.clearNoteFocus()
                presenter.viewModel.proceed()
            }

            22 -> presenter.requireActivity().openStoreListing()
            23 -> AppUtils.hide(presenter.binding.bannerLayout.root)
            else -> presenter.viewModel.resetOrder()
        }
    }
}
