/*
 * Calls execute, then wraps Unit on success or an ErrorResult holding the thrown error.
 */
package unnamed

suspend fun executeSuspendLambda(self: SuspendAction, s: Any?) = runCatching {
    self.execute(s)
}.fold(
    onSuccess = { Unit },
    onFailure = { ErrorResult(it) }
).let(::Wrapper)
