/*
 * Waits for host.timeout. After that, it cancels and clears host.job only if host.liveData has no
 * active observers.
 */
package unnamed

class ObserverCleanup(private val host: BlockHost) {

    suspend fun run() {
        val interval = host.timeout
        delay(interval)
        if (!host.liveData.hasActiveObservers()) {
            val job = host.job
            job?.cancel(null)
            host.job = null
        }
    }
}
