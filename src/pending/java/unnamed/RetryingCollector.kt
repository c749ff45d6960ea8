package unnamed

/**
 * Passes this flow and [action], wrapped in an [ActionWrapper], to [FlowHandlers.collectWith].
 */
suspend fun <T> Flow<T>.retrying(action: Function0<*>) {
    val callback = ActionWrapper(action, 0)
    // Returns only after collectWith returns; one wrapper serves the whole call.
    FlowHandlers.collectWith(this, callback)
}
