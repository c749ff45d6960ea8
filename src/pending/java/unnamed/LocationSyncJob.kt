/*
 * Runs a deferred source on its own dispatcher. When the holder carries a level binding, it also
 * keeps the binding's target updated from a level flow for as long as the run lasts. Cleanup in
 * finally cancels that collector and removes the lifecycle observer, whether the run returns,
 * throws or is cancelled.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class LocationSyncJob(
    val deferredConsumer: ObjectHolder,
    val source: DeferredValue,
    val lifecycleOwner: LifecycleOwner,
    val observer: LocationObserver,
    val view: View
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        var job: Job? = null
        try {
            val binding = deferredConsumer.value as LevelBinding?
            if (binding != null) {
                val level = LocationSources.levelFlow(view.context.applicationContext)
                // The target gets the current level at once rather than waiting for the flow's
                // next emission.
                binding.target.update((level.value as Number).toFloat())
                // Keeps the binding in step with later values while the source runs
                job = scope.launch {
                    level.collect { binding.target.update((it as Number).toFloat()) }
                }
            } else {
                job = null
            }
            val task = SourceTask(source, null)
            val element = CoroutineUtils.elementOf(coroutineContext)
            @Suppress("UNCHECKED_CAST")
            withContext(
                source.dispatcher,
                SourceRunner(source, task, element, null) as suspend CoroutineScope.() -> Unit
            )
        } finally {
            // The collector runs in the caller's scope, so it would outlive this call without the
            // cancel.
            job?.cancel(null)
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
