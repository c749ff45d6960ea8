package unnamed

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Each mapper casts its input to one expected request type, so any other type throws
 * ClassCastException instead of giving a failed stream. The result is typed Any?, so callers get
 * the Rx type only through a cast.
 */
fun interface RideResponseMapper : Function1<Any, Any?> {
    companion object {
        // The other mappers (single and maybe rides, completable, JSON) wait in RideResponseMapper.2.kt.
        val rideListMapper = RideResponseMapper { any ->
            any as RideListResponseData
            // Items map one to one in order; an empty list yields an empty list, not an error. A
            // missing payment fragment becomes PaymentMethod.EMPTY.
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
    }
}
