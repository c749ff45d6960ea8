/*
 * Logs the outcomes of background calls through the processor's logger, and the kind chooses the
 * tag. Kind 3 logs a numeric result at debug level. Other kinds cast their argument to Throwable
 * and log it as an error.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class FailureHandler(val handler: MessageProcessor, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    fun invoke(e: Throwable) {
        when (kind) {
            0 -> handler.logger.error("fetchCurrent", e)
            1 -> handler.logger.error("fetchOrder", e)
            2 -> handler.logger.error("fetchSettings", e)
            else -> handler.logger.error("pingLogService", e)
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            3 -> {
                val longValue = (p1 as Number).toLong()
                handler.logger.debug("pingLogService: $longValue")
            }
            else -> invoke(p1 as Throwable)
        }
    }
}
