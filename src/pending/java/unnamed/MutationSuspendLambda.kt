/*
 * Runs block under the holder's lock once this job's ticket holds the slot. A running ticket of
 * equal or lower priority is replaced and its job cancelled. A higher one makes this call throw
 * CancellationException. When block ends, the slot is cleared only if it still holds this ticket,
 * and then the lock is released.
 */
package unnamed

import java.util.concurrent.CancellationException

suspend fun <R> mutationSuspendLambda(scope: CoroutineScope2, priority: MutationPriority, holder: MutationHolder, block: suspend () -> R): R {
    // The scope must contain a Job, or the !! throws.
    val job = scope.coroutineContext[JobKey]!!
    val ticket = Ticket(priority, job)

    // Takes over the running mutation unless that one has a higher priority
    val ref = holder.ticket
    outer@ while (true) {
        val current = ref.get()
        if (current !== null && ticket.priority < current.priority)
            throw CancellationException("Current mutation had a higher priority")
        do {
            if (ref.compareAndSet(current, ticket)) {
                current?.job?.cancel(null)
                break@outer
            }
        } while (ref.get() === current)
    }

    val lock = holder.lock
    lock.acquire(null)
    try {
        try {
            return block()
        } finally {
            while (!ref.compareAndSet(ticket, null) && ref.get() === ticket) {}
        }
    } finally {
        lock.release(null)
    }
}
