/*
 * Sets the terminating state first, then suspends in completeTermination.
 */
package unnamed

internal suspend fun Controller.terminate() {
    state = ControllerState.TERMINATING
    completeTermination()
}
