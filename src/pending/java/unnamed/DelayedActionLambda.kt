/*
 * Suspends in runWithDelay, passing delayDuration as the second argument, block, and a callback
 * built from source and the given scope.
 */
package unnamed

class DelayedActionLambda(val delayDuration: Float, val block: BasicVehicle, val source: ActionSource) {

  suspend operator fun invoke(coroutineScope: CoroutineScope2) {
    runWithDelay(0f, delayDuration, 0f, block, SourceScopeCallback(1, source, coroutineScope))
  }
}
