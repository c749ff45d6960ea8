package unnamed

// For every signal, clears the pending flag and dispatches; the channel is cancelled when done
suspend fun SignalChannel<*>.runIterator() {
    var cause: Throwable? = null
    try {
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next()
            ApplyScheduler.pending.set(false)
            dispatchPendingChanges()
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // Runs on both normal end and failure; a thrown error is passed as the cancellation cause.
        cancelConsumed(this, cause)
    }
}
