/*
 * Calls the holder's block from a suspending function and returns when it finishes.
 */
package unnamed

suspend fun runSuspendBlock(owner: SuspendBlockHolder) {
    owner.block()
}
