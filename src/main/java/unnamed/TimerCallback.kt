/*
 * Provides three shared single-argument callbacks, chosen by kind. One triggers a location check,
 * one logs a throwable under "startTimer", and one hands an Order3 to NotificationHelper; every
 * branch returns Unit.
 */
package unnamed

class TimerCallback(
    private val kind: Int
) : LambdaBase(1), Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        // kind is fixed for each instance, and the companion builds the three instances with kinds
        // 0, 1 and 2.
        when (kind) {
            0 -> {
                val l = value as Long
                LocationService.checkLocation()
                return Unit
            }
            1 -> {
                val e = value as Throwable
                LocationService.logger.error("startTimer", e)
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 comes here; the Order3 is stored as the current
                // profile before the notification update is triggered.
                val profile = value as Order3
                val flags = NotificationHelper.pendingIntentFlags
                NotificationHelper.currentProfile = profile
                NotificationHelper.updateMessageNotification()
                return Unit
            }
        }
    }

    companion object {
        val LONG_CALLBACK     = TimerCallback(0)
        val ERROR_CALLBACK    = TimerCallback(1)
        val STATE_CALLBACK    = TimerCallback(2)
    }
}
