package unnamed

import androidx.lifecycle.LifecycleOwner
import java.io.Closeable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry

class rf4(
    @JvmField val a: String,
    @JvmField val b: SavedStateHandle
) : LifecycleEventObserver,
    Closeable {

    @JvmField
    var c = false

    /**
     * On destroy, the flag is cleared and this observer is removed, so the same instance can be
     * attached again.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            c = false
            source.lifecycle.removeObserver(this)
        }
    }

    fun f(lifecycle: Lifecycle, registry: SavedStateRegistry) {
        // Attaching twice without an ON_DESTROY in between throws IllegalStateException.
        check(!c) { "Already attached to lifecycleOwner" }
        c = true
        lifecycle.addObserver(this)
        registry.registerSavedStateProvider(a, b.savedStateProvider())
    }

    override fun close() = Unit
}
