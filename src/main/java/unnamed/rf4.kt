package unnamed

import androidx.lifecycle.LifecycleOwner
import java.io.Closeable
import androidx.lifecycle.Lifecycle as ii2
import androidx.lifecycle.Lifecycle.Event as fi2
import androidx.lifecycle.LifecycleEventObserver as ri2
import androidx.lifecycle.SavedStateHandle as qf4
import androidx.savedstate.SavedStateRegistry as xf4

class rf4(
    @JvmField val a: String,
    @JvmField val b: qf4
) : ri2,
    Closeable {

    @JvmField
    var c = false

    /**
     * On destroy, the flag is cleared and this observer is removed, so the same instance can be
     * attached again.
     */
    override fun onStateChanged(source: LifecycleOwner, event: fi2) {
        if (event == fi2.ON_DESTROY) {
            c = false
            source.lifecycle.removeObserver(this)
        }
    }

    fun f(lifecycle: ii2, registry: xf4) {
        // Attaching twice without an ON_DESTROY in between throws IllegalStateException.
        check(!c) { "Already attached to lifecycleOwner" }
        c = true
        lifecycle.addObserver(this)
        registry.registerSavedStateProvider(a, b.savedStateProvider())
    }

    override fun close() = Unit
}
