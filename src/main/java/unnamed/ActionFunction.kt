/*
 * A single callable that picks its work from actionType: 1 writes a persisted-query extensions
 * block to a JsonWriter, 2 passes an Order to a FailedPaymentPresenter, and values other than 0, 1
 * and 2 turn a permission result into a Completable. target and flag are fixed at construction,
 * and each branch casts target to the type it needs.
 */
package unnamed

import android.app.Activity
import com.apollographql.apollo3.api.json.JsonWriter
import com.taxikey.passenger.data.model.Order
import io.reactivex.Completable

class ActionFunction(actionType: Int, target: Any?, flag: Boolean) : (Any?) -> Any? {
    val actionType: Int
    val flag: Boolean
    val target: Any?

    init {
        this.actionType = actionType
        this.flag = flag
        this.target = target
    }

    /**
     * Sets actionType 2, so each invoke forwards its Order and flag to this presenter.
     */
    constructor(presenter: FailedPaymentPresenter, flag: Boolean) : this(2, presenter, flag)

    override operator fun invoke(it: Any?): Any {
        when (this.actionType) {
            1 -> {
                it as JsonWriter
                // With flag false the writer is left untouched; with it true, target must be the
                // hash string.
                if (this.flag) {
                    it.name("extensions")
                    val hash = this.target as String
                    it.beginObject()
                    it.name("persistedQuery")
                    it.beginObject()
                    it.name("version").value(1)
                    it.name("sha256Hash").value(hash)
                    it.endObject()
                    it.endObject()
                }
                return Unit
            }
            2 -> {
                val order = it as Order
                (this.target as FailedPaymentPresenter)
                    .handlePayOrderResponse(order, this.flag)
                return Unit
            }
            0 -> {
                rejectArgument(it)
                throw NullPointerException()
            }
            else -> {
                val granted = it as Boolean
                AppLogger.debug(LocationService.TAG, "requestPermission flatMapCompletable $granted")
                // A permission already held completes at once whatever flag is; otherwise flag
                // chooses between asking from the Activity target and failing with a plain
                // Throwable.
                if (LocationService.hasLocationPermission()) {
                    return Completable.complete()
                }
                return if (this.flag) LocationService.requestPermission(
                    this.target as Activity, true, true
                ) else Completable.error(Throwable())
            }
        }
    }

}
