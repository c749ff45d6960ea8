package unnamed

/**
 * Passes each value taken from [CounterGuard.source] to [CounterGuard.block]
 * until the guard's counter drops to zero.
 */
suspend fun CounterGuardedLoop(
    guard: CounterGuard,
    ) {
    // The counter must start positive. With a start of 3 the block runs three times.
    if (guard.counter.get() <= 0) {
        val kotlinIllegalStateException = IllegalStateException("Check failed.".toString())
        throw kotlinIllegalStateException
    } else {
        do {
            // Cancellation is checked before each receive.
            ensureActive(guard.scope.coroutineContext)

            val block = guard.block
            val received = guard.source.receive()

            block(
                received)
        } while (guard.counter.decrementAndGet() != 0)

        return Unit
    }
}
