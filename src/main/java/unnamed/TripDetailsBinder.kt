/*
 * Fills a MapFragment's trip details panel from one Ride each time it is invoked, then makes the
 * panel visible. It sets the title, vehicle and driver texts. It picks the fare and the payment
 * label and icon, and hides the fare rows when no fare is known. If the activity's intent asks for
 * messages and the trip is not in the RIDE stage, it opens the chat once.
 */
package unnamed

import com.stripe.android.model.CardBrand
import com.taxikey.bratislava.abc.R

class TripDetailsBinder(private val fragment: MapFragment, private val trip: Ride) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.tripDetails.run {
            titleText.text = trip.title

            // Only PICKUP and RIDE change the cancel button; any other status leaves its current
            // visibility untouched.
            if (trip.status == TripStatus.PICKUP) {
                AppUtils.show(btnCancel)
            } else if (trip.status == TripStatus.RIDE) {
                AppUtils.hide(btnCancel)
            }

            vehicleNameText.text = trip.vehicle.name
            vehicleDescriptionText.text = trip.vehicle.description
            vehiclePlateText.text = trip.vehicle.plate

            val driverName = trip.driver.name
            // With no driver name, the greeting line is hidden instead of being filled with a
            // missing value.
            if (driverName == null) {
                AppUtils.hide(txtYourDriver)
            } else {
                txtYourDriver.text = fragment.getString(R.string.screen_pickup_your_driver).replacePlaceholder(
                    "driver_name",
                    driverName
                )
                AppUtils.show(txtYourDriver)
            }
            AppUtils.loadImage(imgDriverPhoto, trip.driver.photoUrl)

            // A fixed fare wins over an estimate; with neither, fare stays null and the whole fare
            // block below is hidden.
            val fare: String? = if (trip.fixedFare != null) {
                trip.fixedFare?.formatted
            } else if (trip.fareEstimate != null) {
                trip.fareEstimate?.formatted
            } else {
                null
            }

            if (fare == null) {
                AppUtils.hide(dividerTrip2)
                AppUtils.hide(txtPaymentMethod)
                AppUtils.hide(txtEstimate)
                AppUtils.hide(txtFare)
            } else {
                // The pair's second slot holds a card and its first a billing unit; a card is
                // preferred, then the billing unit, and with neither the row falls back to cash.
                val paymentMethod = trip.paymentMethod.second
                val billingUnit = trip.paymentMethod.first
                if (paymentMethod != null) {
                    txtPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(
                        CardBrand.fromCode(paymentMethod.brand).icon,
                        0,
                        0,
                        0
                    )
                    txtPaymentMethod.text = paymentMethod.suffix
                } else if (billingUnit != null) {
                    txtPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_button_invoice,
                        0,
                        0,
                        0
                    )
                    txtPaymentMethod.text = billingUnit.name
                } else {
                    txtPaymentMethod.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_button_cash,
                        0,
                        0,
                        0
                    )
                    txtPaymentMethod.text = fragment.getString(R.string.payment_cash)
                }
                // The estimate label shows only when the price came from fareEstimate, because a
                // fixed fare makes fixedFare non-null.
                AppUtils.setVisible(txtEstimate, trip.fixedFare == null)
                txtFare.text = fare
                AppUtils.show(dividerTrip2)
                AppUtils.show(txtPaymentMethod)
                AppUtils.show(txtFare)
            }

            AppUtils.show(root)

            // Removing the extra before opening the chat keeps later invocations with the same
            // intent from opening it again.
            if (trip.status != TripStatus.RIDE && fragment.activity?.intent?.getStringExtra("action") == "messages") {
                fragment.activity?.intent?.removeExtra("action")
                fragment.onChatButtonClick()
            }
        }
    }
}
