package unnamed

import com.taxikey.passenger.exceptions.ApiException

/** Turns a payload's `error` field into the failure of its request. */
object ErrorFactory {
    fun create(error: String?): Throwable = ApiException(error)
}
