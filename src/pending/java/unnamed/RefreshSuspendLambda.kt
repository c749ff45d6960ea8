/*
 * Suspends while calling refresh on the given Repository.
 */
package unnamed

suspend fun refreshSuspendLambda(self: Repository) {
    self.refresh()
}
