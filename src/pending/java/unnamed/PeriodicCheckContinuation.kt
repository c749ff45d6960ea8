/*
 * Runs the monitor's timer between the initial value and duration, in either direction.
 */
package unnamed

internal suspend fun Monitor.periodicCheck(reversed: Boolean, duration: Long) {
    if (reversed) {
        timer.runBetween(duration, ValueDefaults.initial)
    } else {
        timer.runBetween(ValueDefaults.initial, duration)
    }
}
