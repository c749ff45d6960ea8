/*
 * Suspend function object that ignores its scope and just calls load on source.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendingAction(private val source: Repository) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.load()
    }
}
