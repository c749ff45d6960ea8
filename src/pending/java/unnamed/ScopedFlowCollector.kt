package unnamed

import kotlinx.coroutines.CoroutineScope

// Runs the block against a wrapper built from the state and the scope's context.
fun scopedFlowCollector(
      block: suspend ThreadSafeWrapper.() -> Unit,
      state: StateHolder
): suspend CoroutineScope.() -> Unit = {
    ThreadSafeWrapper(state, this.coroutineContext).block()
}
