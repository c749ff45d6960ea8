/*
 * Adapts MeasurementService's calls for callers that expect ListenableFuture results. Each method
 * forwards its arguments unchanged to the held service inside a coroutine and converts the async
 * result with OffsetUtils.asListenable. The only state is the service reference, and the methods
 * do not depend on one another or on call order.
 */
package unnamed

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import kotlin.Unit

class MeasurementFutures(private val mMeasurementManager: MeasurementService) : MeasurementFuturesBase() {

    /**
     * Each method wraps one call in async on a new scope with the default dispatcher and returns
     * the result as a ListenableFuture.
     */
    override fun getMeasurementApiStatus(): ListenableFuture<Int> {
        // The method returns as soon as the coroutine is started, so the caller waits on the
        // future rather than on the service.
        return OffsetUtils.asListenable(CoroutineUtils.createScope(CoroutineDispatchers.default).async {
            mMeasurementManager.getMeasurementApiStatus()
        })
    }

    override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        return OffsetUtils.asListenable(CoroutineUtils.createScope(CoroutineDispatchers.default).async {
            mMeasurementManager.registerTrigger(trigger)
        })
    }

    /**
     * Unlike the two methods above, this one and those below add members beyond what they override
     * from MeasurementFuturesBase.
     */
    fun deleteRegistrations(deletionRequest: fw0): ListenableFuture<Unit> {
        return OffsetUtils.asListenable(CoroutineUtils.createScope(CoroutineDispatchers.default).async {
            mMeasurementManager.deleteRegistrations(deletionRequest)
        })
    }

    /**
     * event may be null and is passed on unchanged.
     */
    fun registerSource(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit> {
        return OffsetUtils.asListenable(CoroutineUtils.createScope(CoroutineDispatchers.default).async {
            mMeasurementManager.registerSource(attributionSource, event)
        })
    }

    /**
     * The request object goes to the service as is, and registerWebTrigger below does the same.
     */
    fun registerWebSource(request: hs5): ListenableFuture<Unit> {
        return OffsetUtils.asListenable(CoroutineUtils.createScope(CoroutineDispatchers.default).async {
            mMeasurementManager.registerWebSource(request)
        })
    }

    fun registerWebTrigger(request: is5): ListenableFuture<Unit> {
        return OffsetUtils.asListenable(CoroutineUtils.createScope(CoroutineDispatchers.default).async {
            mMeasurementManager.registerWebTrigger(request)
        })
    }
}
