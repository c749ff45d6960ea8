/*
 * Reads the start time, launches a StateSwapLambda with it, then runs the lookahead in the calling
 * coroutine and launches a ResultSwapLambda with its result. If the lookahead throws, the second
 * launch never happens.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimedCheckSuspend(
    val scope: CoroutineScope,
    val callbacks: PressCallbacks,
    val listener: Service
) {

    suspend operator fun invoke(
        value: DensityDelegate,
        millis: MillisValue
    ) {
        val startTime: Long = millis.value

        scope.launch(
            block = StateSwapLambda(
                callbacks,
                startTime,
                listener,
                null
            )
        )

        val booleanValue: Boolean = value.runLookahead()

        scope.launch(
            block = ResultSwapLambda(
                callbacks,
                booleanValue,
                listener,
                null
            )
        )
    }
}
