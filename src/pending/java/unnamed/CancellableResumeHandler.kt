/*
 * Completion node that acts on a suspended cancellable continuation when its job finishes. Mode 0
 * cancels the continuation with the job's cancellation cause, and any other mode resumes it with
 * the job's final state or error. Only mode 0 reports itself as enabled.
 */
package unnamed

class CancellableResumeHandler(
    val continuation: CancellableContinuation<Any?>,
    val mode: Int,
) : CompletionNode() {
    override fun isEnabled(): Boolean =
        when (mode) {
            0 -> true
            else -> false
        }

    override fun handleException(e: Throwable) {
        when (mode) {
            0 -> {
                val cause = continuation.getCancellationCause(ownerJob())
                if (continuation.isReusable()) {
                    // Hand the cause to a claimed reusable slot, or release the slot otherwise
                    val dispatched = continuation.delegate as DispatchedContinuation<*>
                    // Loops until the slot state is settled: a reusable marker is swapped for the
                    // cause and the handler returns, an existing Throwable ends the handler
                    // without cancelling, and any other state is cleared to null before
                    // cancelling.
                    claim@ while (true) {
                        val updater = DispatchedContinuation.stateUpdater
                        val current = updater.get(dispatched)
                        val marker = ContinuationSymbols.REUSABLE_MARKER
                        if (current == marker) {
                            do {
                                if (updater.compareAndSet(dispatched, marker, cause)) {
                                    return
                                }
                            } while (updater.get(dispatched) === marker)
                            // The marker was replaced by another thread during the CAS, so the
                            // state is read again from the top.
                            continue
                        }
                        if (current is Throwable) {
                            return
                        }
                        do {
                            if (updater.compareAndSet(dispatched, current, null)) {
                                break@claim
                            }
                        } while (updater.get(dispatched) === current)
                    }
                }
                continuation.cancelWithCause(cause)
                // Only a non-reusable continuation is detached; a reusable one stays attached.
                if (!continuation.isReusable()) {
                    continuation.detach()
                }
            }
            else -> {
                // The job's raw state is read directly: a CompletedWithError state fails the
                // continuation, and any other state is unboxed and delivered as success.
                val state = JobBase.STATE_UPDATER.get(ownerJob())
                if (state is CompletedWithError) {
                    continuation.resumeWith(Result.failure(state.cause))
                } else {
                    continuation.resumeWith(Result.success(WorkoutPlan0.unboxState(state)))
                }
            }
        }
    }
}
