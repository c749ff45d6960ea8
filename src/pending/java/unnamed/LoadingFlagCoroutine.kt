/*
 * Marks the adapter's scroll as in progress while block runs, clearing the flag in finally even if
 * block throws.
 */
package unnamed

internal suspend fun ScrollingScope.fragmentStateManager(adapter: ScrollableStateImpl, block: suspend ScrollingScope.()->Unit) {
    adapter.scrollInProgress.value = true
    try {
        block()
    } finally {
        adapter.scrollInProgress.value = false
    }
}
