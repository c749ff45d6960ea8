package unnamed

import androidx.fragment.app.FragmentManager
import io.reactivex.functions.Cancellable

class RemoveFragmentCancellable(
    val fragmentManager: FragmentManager,
    val fragment: BaseRxFragment,
) : Cancellable {

    override fun cancel() {
        // Matches by identity, so a different fragment instance is never removed, even if it is
        // equal.
        val existing = fragmentManager.c.f().firstOrNull { it === fragment }
        // Removes the fragment only while the manager still holds it
        if (existing != null) {
            val transaction = androidx.fragment.app.a(fragmentManager)
            transaction.h(fragment)
            transaction.f(true, true)
        }
    }
}
