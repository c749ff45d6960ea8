/*
 * An immutable record of one ride: its id, status, endpoints, fare, payment, timestamps and
 * rating.
 */
package unnamed

data class RideFragment(
    val rideId: String,
    val status: String,
    val dropoff: DropoffDto?,
    val pickup: PickupDto?,
    val fare: FareDto?,
    val paymentMethod: PaymentMethodDto,
    val finishTs: Int?,
    val startTs: Int?,
    val rating: Int?,
)
