/*
 * A single lambda class whose kind chooses one of four actions on PingManager: 0 logs a ping time
 * in milliseconds, 1 logs a ping failure with its throwable, 2 calls pingIfDue, and any other kind
 * calls sendPing. The companion holds one shared instance per kind.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class PingLogger(val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The argument must be a Number here; any other type throws ClassCastException.
                val ms = (value as Number).toLong()
                TaggedLogger.debug(PingManager.logger, "pingOther:${ms}ms")
            }
            1 -> {
                val th = value as Throwable
                PingManager.logger.logInfoThrowable("pingOther failed", th)
            }
            else -> {
                when (kind) {
                    2 -> PingManager.pingIfDue()
                    else -> PingManager.sendPing()
                }
            }
        }
    }

    companion object {
        val PING_LOGGER: PingLogger = PingLogger(0)
        val ERROR_LOGGER: PingLogger = PingLogger(1)
        val SYNC_CLOSER: PingLogger = PingLogger(2)
        val SYNC_STOPPER: PingLogger = PingLogger(3)
    }
}
