/*
 * Produces a value for one navigation back-stack entry on each call; the mode fixed at
 * construction chooses which path runs.
 */
package unnamed

import android.app.Application

/**
 * Mode 0 builds the default view-model factory of the entry; any other mode
 * returns the entry's saved state handle.
 */
class BackStackEntryFactory(
    private val entry: NavBackStackEntry,
    private val mode: Int
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                val context = entry.a
                // as? leaves application null when the context is null or not an Application, and
                // that null is passed to the factory.
                val application = context?.applicationContext as? Application
                return SavedStateViewModelFactory(application, entry, entry.a())
            }
            else -> {
                // Both checks throw IllegalStateException and run in this order, so only the first
                // failing one is reported.
                check(entry.m) {
                    "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)."
                }
                check(entry.i.d != gi2.DESTROYED) {
                    "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed."
                }
                val factory = d53()
                factory.a = entry.j.b
                factory.b = entry.i
                factory.c = null
                // ViewModelProvider keeps one instance per class for this entry, so the factory is
                // used only on the first call.
                return ViewModelProvider(entry, factory).get(e53::class.java).a
            }
        }
    }
}
