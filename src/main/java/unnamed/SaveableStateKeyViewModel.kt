package unnamed

import androidx.compose.runtime.saveable.SaveableStateHolder as StateHolder
import androidx.lifecycle.SavedStateHandle as StateHandle
import androidx.lifecycle.ViewModel as BaseViewModel
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * A [BaseViewModel] which saves a [UUID] key to a [StateHandle] and removes the state held for that key when clearing.
 */
class SaveableStateKeyViewModel(handle: StateHandle) : BaseViewModel() {
    /**
     * The key under which this ViewModel's state is saved.
     */
    val key: UUID = handle.get("SaveableStateHolder_BackStackEntryKey") as UUID? ?: UUID.randomUUID().also { id ->
        handle.set("SaveableStateHolder_BackStackEntryKey", id)
    }

    /**
     * A reference to the [StateHolder] which holds the state for this key.
     */
    lateinit var saveableStateHolderRef: WeakReference<StateHolder>

    /**
     * saveableStateHolderRef must be assigned before clearing, or the lateinit access throws.
     */
    override fun onCleared() {
        super.onCleared()
        // If the holder has already been collected, no state is removed. The reference is cleared
        // either way.
        saveableStateHolderRef.get()?.removeState(key)
        saveableStateHolderRef.clear()
    }
}
