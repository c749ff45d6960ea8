/*
 * Carries one order's full data as an immutable data class, so equality, hashing and copy cover
 * every property. Only id, status, mode, paymentMethod, services, paymentFailed,
 * suggestStoreRating and version are required; every other field may be null.
 */
package unnamed

data class OrderFragment(
    val id: String,
    val status: String,
    val mode: String,
    val pickup: Pickup?,
    val dropoff: Dropoff?,
    val note: String?,
    val paymentMethod: PaymentMethod,
    val passengerCount: Int?,
    val extras: List<Any?>?,
    val dispatchingPhone: String?,
    val driver: Driver?,
    val vehicle: Vehicle?,
    val services: List<Any?>,
    val serviceId: String?,
    val polyline: String?,
    val fare: Fare?,
    val fixedFare: FixedFare?,
    val fareEstimate: FareEstimate?,
    val finishTs: Int?,
    val startTs: Int?,
    val rating: Int?,
    val arrivalEstimate: Int?,
    val paymentFailed: Boolean,
    val paymentError: String?,
    val clientSecret: String?,
    val paymentMethodId: String?,
    val suggestStoreRating: Boolean,
    val version: String,
)
