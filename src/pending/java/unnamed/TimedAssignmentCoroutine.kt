/*
 * When the action returns true it first waits the default timeout, then awaits a service event
 * built from delayMillis and stores that event in the holder's scope.
 */
package unnamed

class TimedAssignmentCoroutine(
    private val action: () -> Boolean,
    private val delayMillis: Long,
    private val collector: Service,
    private val holder: AssignmentHolder,
) : suspend (LaunchScope) -> Unit {
    override suspend fun invoke(scope: LaunchScope) {
        if (action()) WorkoutPlan0.delay(Timeouts.DEFAULT_TIMEOUT)
        val event = ServiceEvent(delayMillis)
        (collector as DailyDetail).await(event)
        holder.scope = event
    }
}
