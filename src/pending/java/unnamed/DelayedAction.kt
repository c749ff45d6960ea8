package unnamed

import kotlinx.coroutines.delay

/**
 * After waiting for the scheduler's interval, it completes the three deferred values together
 * through PingScheduler.complete. If the coroutine is cancelled during the delay, complete is
 * never called.
 */
public class DelayedAction(
    private val scheduler: PingScheduler,
    private val firstDeferred: DeferredValue,
    private val secondDeferred: DeferredValue,
    private val thirdDeferred: DeferredValue,
) {
    public suspend fun run() {
        delay(scheduler.interval)
        PingScheduler.complete(
            firstDeferred,
            secondDeferred,
            thirdDeferred,
        )
    }
}
