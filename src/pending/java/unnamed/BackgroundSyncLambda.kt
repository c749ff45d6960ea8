/*
 * Stops the syncer inside withContext(IO) and suspends until it finishes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

suspend inline fun CoroutineScope.backgroundSync(
    syncer: AnimatedFloat,
) = withContext(IO) {
    syncer.stop()
}
