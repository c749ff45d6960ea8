/*
 * Replaces the current interaction. The old one is reported wrapped in a ScopeHolder, then a new
 * TimedInteraction is reported and stored.
 */
package unnamed

suspend fun swapState(
    state: MutableHolder<TimedInteraction?>,
    message: Long,
    block: Service?
) {
    state.value?.let {
        val coroutineScope = ScopeHolder(it)
        (block as DefaultService?)?.call(coroutineScope)
        state.value = null
    }

    val coroutineScope = TimedInteraction(message)
    (block as DefaultService?)?.call(coroutineScope) 
    state.value = coroutineScope
}
