/*
 * Turns raw response payloads into the app's ride models and Rx results. Each companion mapper
 * takes an untyped value and casts it to the one payload class it expects, so a wrong type throws
 * ClassCastException. The order-style mappers share one pattern: they convert the nested order
 * with toOrder and emit it if it is non-null. Otherwise they emit an error that ErrorFactory
 * builds from the payload's error field. rideListMapper wraps a list in a Single and
 * completableMapper yields a Completable. rideJsonMapper returns a plain Ride with no Rx wrapper.
 */
package unnamed

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Input and output are typed Any and Any?, so each caller must pass the payload type a mapper
 * expects and cast the returned Single, Completable or Ride itself.
 */
fun interface RideResponseMapper : Function1<Any, Any?> {
    companion object {
        /**
         * Maps the items to RideHistoryItem in their original order and emits the whole list once;
         * an empty items list yields an empty list, not an error.
         */
        val rideListMapper = RideResponseMapper { any ->
            any as RideListResponseData
            // Pickup and dropoff stay null when absent, and a missing payment fragment becomes
            // PaymentMethod.EMPTY. Timestamps are narrowed with toInt() and then multiplied by a
            // Long literal, so the product is a Long; for example, 1_700 becomes 1_700_000L.
            val result = any.items.map { item ->
                RideHistoryItem(
                    id = item.entity.rideId,
                    status = Status.fromStatusName(item.entity.status),
                    pickup = item.entity.pickup?.location?.toAddressModel(),
                    dropoff = item.entity.dropoff?.location?.toAddressModel(),
                    fare = toMoney(item.entity.fare?.moneyFragment),
                    paymentMethod = item.entity.paymentMethod.fragment?.toUserModel() ?: PaymentMethod.EMPTY,
                    // timestamps arrive in seconds, stored in milliseconds
                    startedAt = item.entity.startTs?.let { it.toInt() * 1000L },
                    completedAt = item.entity.finishTs?.let { it.toInt() * 1000L },
                    rating = item.entity.rating
                )
            }
            Single.just(result)
        }
        val completableMapper = RideResponseMapper { any ->
            any as CompletableRequestData
            // Only the error field decides the outcome: a non-null error becomes Completable.error
            // through ErrorFactory, and any other payload completes.
            val error = any.errorInfo?.error
            if (error != null) {
                Completable.error(ErrorFactory.create(error))
            } else {
                Completable.complete()
            }
        }
        /**
         * A parsed ride wins even when the payload also carries an error. Only when toOrder yields
         * null is the error field, which may itself be null, handed to ErrorFactory.
         */
        val singleRideMapper = RideResponseMapper { any ->
            any as SingleRequestData
            val response = any.responseData
            // The safe-call chain hands toOrder a null when responseData, item or ride is missing.
            val ride = toOrder(response?.item?.ride)
            val error = response?.error
            if (ride != null) {
                Single.just(ride)
            } else {
                Single.error(ErrorFactory.create(error))
            }
        }
        /**
         * Same ride-over-error rule as singleRideMapper, reading the ride from orderPublish.
         */
        val singleRideResultMapper = RideResponseMapper { any ->
            any as SingleOrderRequestData
            val response = any.orderPublish
            val ride = toOrder(response?.item?.ride)
            val error = response?.error
            if (ride != null) {
                Single.just(ride)
            } else {
                Single.error(ErrorFactory.create(error))
            }
        }
        /**
         * Same rule, but the order comes from the orderFragment of vehicleData's item; the result
         * is a Single.
         */
        val maybeRideResultMapper = RideResponseMapper { any ->
            any as SingleVehicleRequestData
            val response = any.vehicleData
            val ride = toOrder(response?.item?.orderFragment)
            val error = response?.error
            if (ride != null) {
                Single.just(ride)
            } else {
                Single.error(ErrorFactory.create(error))
            }
        }
        /**
         * Same rule, reading orderUpdate, whose fragment sits under order rather than item.
         */
        val singleOrderMapper = RideResponseMapper { any ->
            any as SingleRequestErrorData
            val response = any.orderUpdate
            val ride = toOrder(response?.order?.orderFragment)
            val error = response?.error
            if (ride != null) {
                Single.just(ride)
            } else {
                Single.error(ErrorFactory.create(error))
            }
        }
        /**
         * Same rule, reading the ride under errorData's item.
         */
        val singleVehicleMapper = RideResponseMapper { any ->
            any as SingleErrorRequestData
            val response = any.errorData
            val ride = toOrder(response?.item?.ride)
            val error = response?.error
            if (ride != null) {
                Single.just(ride)
            } else {
                Single.error(ErrorFactory.create(error))
            }
        }
        /**
         * Same rule, reading the orderFragment under recordData's item.
         */
        val singleRideErrorMapper = RideResponseMapper { any ->
            any as SingleRecordRequestData
            val response = any.recordData
            val ride = toOrder(response?.item?.orderFragment)
            val error = response?.error
            if (ride != null) {
                Single.just(ride)
            } else {
                Single.error(ErrorFactory.create(error))
            }
        }
        /**
         * Builds a Ride directly from a Gson JsonObject. The id is read with a plain asString, so
         * a missing id throws. Every other field goes through a null-safe accessor and falls back
         * to null or a default.
         */
        val rideJsonMapper = RideResponseMapper { any ->
            any as JsonObject
            // Defaults: a missing payment method gives PaymentMethod.EMPTY, paymentFailed and
            // suggestStoreRating become false, and version becomes an empty string. extras and
            // services are used only when the value is a JSON array. Non-object elements are
            // dropped, and missing keys, ids or names become empty strings. Some JSON keys differ
            // from model fields: the driver's avatarUrl fills photo, mobile fills phone, and a
            // service's arrivalEstimate fills pickupDurationEstimate. A JSON-null bearing gives
            // null; otherwise the double is narrowed to Float. Seconds become Long milliseconds,
            // so finishTs 60 gives 60_000L.
            Ride(
                id = any.get("id").asString,
                status = Status.fromStatusName(any.get("status")?.asStringOrNull()),
                mode = OrderMode.fromOrderModeName(any.get("mode")?.asStringOrNull()),
                pickup = toLocation(any.get("pickup")?.asJsonObjectOrNull()),
                // timestamps arrive in seconds, stored in milliseconds
                startTs = any.get("startTs")?.asIntOrNull()?.let { it * 1000L },
                dropoff = toLocation(any.get("dropoff")?.asJsonObjectOrNull()),
                finishTs = any.get("finishTs")?.asIntOrNull()?.let { it * 1000L },
                note = any.get("note")?.asStringOrNull(),
                paymentMethod = any.get("paymentMethod")?.asJsonObjectOrNull()?.let { paymentMethod ->
                    PaymentMethod(
                        paymentMethod.get("paymentCard")?.asJsonObjectOrNull()?.let {
                            // A card object must have an id, read with a plain asString, so a
                            // missing id throws. A missing suffix becomes an empty string, while
                            // brand and validity stay nullable.
                            PaymentCard(
                                id = it.get("id").asString,
                                brand = it.get("brand")?.asStringOrNull(),
                                suffix = it.get("suffix")?.asStringOrNull() ?: "",
                                validity = it.get("validity")?.asStringOrNull()
                            )
                        },
                        paymentMethod.get("billingUnit")?.asJsonObjectOrNull()?.let {
                            // The billing unit likewise requires its id and turns a missing name
                            // into an empty string. A missing card or unit leaves that argument of
                            // PaymentMethod null.
                            BillingUnit(it.get("id").asString, it.get("name")?.asStringOrNull() ?: "")
                        }
                    )
                } ?: PaymentMethod.EMPTY,
                passengerCount = any.get("passengerCount")?.asIntOrNull(),
                extras = any.get("extras")?.let { extras ->
                    if (extras.isJsonArray) extras.asJsonArray else null
                }?.mapNotNull { element ->
                    element.asJsonObjectOrNull()?.let { extra ->
                        Extra(extra.get("key")?.asStringOrNull() ?: "", extra.get("name")?.asStringOrNull() ?: "")
                    }
                } ?: emptyList(),
                dispatchingPhone = any.get("dispatchingPhone")?.asStringOrNull(),
                driver = any.get("driver")?.asJsonObjectOrNull()?.let { driver ->
                    Trip(
                        photo = driver.get("avatarUrl")?.asStringOrNull(),
                        location = toTripLocation(driver.get("location")?.asJsonObjectOrNull()),
                        name = driver.get("name")?.asStringOrNull(),
                        bearing = driver.get("bearing")?.let { bearing ->
                            (if (bearing.isJsonNull) null else bearing.asDouble)?.toFloat()
                        },
                        rating = driver.get("rating")?.asIntOrNull(),
                        phone = driver.get("mobile")?.asStringOrNull()
                    )
                },
                vehicle = any.get("vehicle")?.asJsonObjectOrNull()?.let { vehicle ->
                    Vehicle(
                        description = vehicle.get("description")?.asStringOrNull(),
                        licensePlate = vehicle.get("licensePlate")?.asStringOrNull(),
                        color = vehicle.get("color")?.asStringOrNull(),
                        colorHex = vehicle.get("colorHex")?.asStringOrNull()
                    )
                },
                polyline = any.get("polyline")?.asStringOrNull(),
                fare = toMoneyOrDefault(any.get("fare")?.asJsonObjectOrNull()),
                rating = any.get("rating")?.asIntOrNull(),
                fareEstimate = toMoneyOrDefault(any.get("fareEstimate")?.asJsonObjectOrNull()),
                fixedFare = toMoneyOrDefault(any.get("fixedFare")?.asJsonObjectOrNull()),
                arrivalEstimate = any.get("arrivalEstimate")?.asIntOrNull(),
                paymentFailed = any.get("paymentFailed")?.asBooleanOrNull() ?: false,
                paymentError = any.get("paymentError")?.asStringOrNull(),
                clientSecret = any.get("clientSecret")?.asStringOrNull(),
                paymentMethodId = any.get("paymentMethodId")?.asStringOrNull(),
                services = any.get("services")?.let { services ->
                    if (services.isJsonArray) services.asJsonArray else null
                }?.mapNotNull { element ->
                    element.asJsonObjectOrNull()?.let { service ->
                        ServiceOption(
                            serviceId = service.get("id")?.asStringOrNull() ?: "",
                            serviceName = service.get("name")?.asStringOrNull() ?: "",
                            fixFare = service.get("fixFare")?.asBooleanOrNull() ?: false,
                            fareEstimate = toMoneyOrDefault(service.get("fareEstimate")?.asJsonObjectOrNull()),
                            originalFareEstimate = toMoneyOrDefault(service.get("originalFareEstimate")?.asJsonObjectOrNull()),
                            pickupDurationEstimate = service.get("arrivalEstimate")?.asIntOrNull()
                        )
                    }
                } ?: emptyList(),
                serviceId = any.get("serviceId")?.asStringOrNull(),
                suggestStoreRating = any.get("suggestStoreRating")?.asBooleanOrNull() ?: false,
                version = any.get("version")?.asStringOrNull() ?: ""
            )
        }
    }
}
