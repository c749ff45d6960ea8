/*
 * LiveData driven by a BlockHost. Going active starts runBlock in the runner's scope unless
 * runningJob is already set, and going inactive schedules cancelBlock on
 * Dispatchers.Main.immediate. sources must be assigned before either callback runs, and release
 * does nothing.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ActiveStateCollector<T> : LiveData<T>() {
    lateinit var sources: ObserverMap<*>

    var runner: BlockHost<T>? = null

    suspend fun release() {
    }

    override fun onActive() {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            Outlines.consume((iterator.next() as Map.Entry<*, *>).value)
            // Registered sources are not supported by this collector.
            throw NullPointerException()
        }
        val runner = this.runner
        // Activation first cancels a pending cancellation, so a quick inactive-then-active toggle
        // keeps the existing run job instead of starting another.
        if (runner != null) {
            runner.cancellationJob?.cancel(null)
            runner.cancellationJob = null
            if (runner.runningJob == null) {
                runner.runningJob = runner.scope.launch { runner.runBlock() }
            }
        }
    }

    override fun onInactive() {
        val iterator = sources.iterator()
        if (iterator.hasNext()) {
            Outlines.consume((iterator.next() as Map.Entry<*, *>).value)
            // Registered sources are not supported by this collector.
            throw NullPointerException()
        }
        val runner = this.runner
        if (runner != null) {
            // This holds because onActive clears cancellationJob; two inactive calls without an
            // active call between them fail here.
            check(runner.cancellationJob == null) { "Cancel call cannot happen without a maybeRun" }
            runner.cancellationJob = runner.scope.launch(Dispatchers.Main.immediate) { runner.cancelBlock() }
        }
    }
}
