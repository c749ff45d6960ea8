/*
 * Binds a SavedStateHandle to a SavedStateRegistry under key and to a lifecycle. attachToLifecycle
 * may run only while detached: it registers the handle's provider and starts observing. On
 * ON_DESTROY the observer clears isAttached and removes itself, which allows a later attach. close
 * does nothing.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import java.io.Closeable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import androidx.savedstate.SavedStateRegistry

class SavedStateHandleController(
    @JvmField val key: String,
    @JvmField val handle: SavedStateHandle
) : LifecycleEventObserver,
    Closeable {

    @JvmField
    var isAttached = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            isAttached = false
            source.lifecycle.removeObserver(this)
        }
    }

    fun attachToLifecycle(lifecycle: Lifecycle, registry: SavedStateRegistry) {
        // A second call while still attached throws IllegalStateException. The registry also
        // rejects a key that is already registered.
        check(!isAttached) { "Already attached to lifecycleOwner" }
        isAttached = true
        lifecycle.addObserver(this)
        registry.registerSavedStateProvider(key, handle.savedStateProvider())
    }

    override fun close() = Unit
}
