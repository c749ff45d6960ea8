/*
 * Reacts to child views being added; for a SplashScreenView it runs a system window inset
 * computation on the splash's root view, then clears the decor view's hierarchy listener so later
 * additions are not seen.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.window.SplashScreenView

class SplashScreenHierarchyListener(
    private val splashController: ThemedActivityHelper,
    private val activity: Activity
) : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View?, child: View?) {
        // Other added children are ignored and leave the listener in place.
        if (child is SplashScreenView) {
            val insets = WindowInsets.Builder().build()
            val localInsets = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            // The outcome of this fit check is not used further.
            if (insets === child.rootView.computeSystemWindowInsets(insets, localInsets)) {
                localInsets.isEmpty
            }
            (activity.window.decorView as ViewGroup).setOnHierarchyChangeListener(null)
        }
    }

    /**
     * Removals need no handling.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {

    }

}
