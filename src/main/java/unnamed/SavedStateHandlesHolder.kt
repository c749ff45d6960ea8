/*
 * Gathers the saved state of the owner's SavedStateHandles under one registry key. performRestore
 * takes any earlier bundle from the registry once and merges it into what is already held.
 * saveState then returns that bundle with each handle's current state laid over it, so entries of
 * handles not recreated since the restore are kept. The Suppress annotation lets the file reach
 * library-internal members such as savedStateHandlesVM.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistry.SavedStateProvider
import androidx.lifecycle.savedStateHandlesVM

/**
 * A [SavedStateProvider] that merges the saved states of all handles held for the
 * [ViewModelStoreOwner] with the state restored from the [SavedStateRegistry].
 */
class SavedStateHandlesHolder(
    private val savedStateRegistry: SavedStateRegistry,
    viewModelStoreOwner: ViewModelStoreOwner
) : SavedStateProvider {
    /**
     * Lazy, so the view model is looked up only on first use; performRestore forces that lookup.
     */
    private val handlesProvider by lazy {
        viewModelStoreOwner.savedStateHandlesVM
    }

    private var isRestored = false

    private var restoredState: Bundle? = null

    override fun saveState(): Bundle {
        val result = Bundle()
        restoredState?.let {
            result.putAll(it)
        }
        // put all data saved by `handlesProvider.handles`
        for ((key, value) in handlesProvider.handles) {
            val childState = value.savedStateProvider().saveState()
            // A child state that is Bundle.EMPTY is not written, which leaves any restored entry
            // under that key in place.
            if (childState != Bundle.EMPTY) {
                result.putBundle(key, childState)
            }
        }

        // Clearing the flag lets the next performRestore consume and merge registry state again.
        isRestored = false
        return result
    }

    fun performRestore() {
        if (isRestored) {
            return
        }
        // Consuming removes the entry from the registry, so a later call returns null unless the
        // key was saved again.
        val restoredState = savedStateRegistry.consumeRestoredStateForKey("androidx.lifecycle.internal.SavedStateHandlesProvider")
        val merged = Bundle()
        // Held state goes in first, so on a key collision the value from the registry wins.
        this.restoredState?.let { merged.putAll(it) }
        restoredState?.let { merged.putAll(it) }
        this.restoredState = merged
        isRestored = true
        // trigger lazy init
        handlesProvider
    }
}
