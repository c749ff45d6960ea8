/*
 * Runs a suspend block through the owner's runner unless the runner's lock is held. Any Exception
 * thrown is passed to the owner's error handler.
 */
package unnamed

class ActionCoroutine(private val owner: OwnerScope, private val block: suspend () -> Unit) {
    suspend fun run() {
        try {
            owner.runner.takeIf { !it.lock.isLocked() }?.execute(block)
        } catch (ex: Exception) {
            owner.errorHandler.handle(ex)
        }
    }
}
