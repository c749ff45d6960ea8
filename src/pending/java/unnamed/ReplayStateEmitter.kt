/*
 * Turns a count into sharing commands. A positive count emits START at once. Otherwise, after
 * initialDelay, it emits STOP and waits stopTimeout when that is positive, then emits
 * STOP_AND_RESET_REPLAY_CACHE.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ReplayStateEmitter(private val config: ReplayConfig) {

    suspend fun emit(collector: FlowCollector<ReplayCommand>, replayEnabled: Int) {
        if (replayEnabled > 0) {
            collector.emit(ReplayCommand.START)
            return
        }
        delay(config.initialDelay)
        if (config.stopTimeout > 0) {
            collector.emit(ReplayCommand.STOP)
            delay(config.stopTimeout)
        }
        collector.emit(ReplayCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
