/*
 * Rx Cancellable that removes one fragment from its FragmentManager when cancelled.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import io.reactivex.functions.Cancellable

class RemoveFragmentCancellable(
    val fragmentManager: FragmentManager,
    val fragment: BaseRxFragment,
) : Cancellable {

    override fun cancel() {
        // The match is by identity, so an equal but different fragment instance is left in place.
        val existing = fragmentManager.fragments.firstOrNull { it === fragment }
        // Removes the fragment only while the manager still holds it
        if (existing != null) {
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(fragment)
            // Allowing state loss lets cancel commit even after the host has saved its state.
            transaction.commitAllowingStateLoss()
        }
    }
}
