/*
 * Activity helper that, on attach, applies theme attributes and starts watching the decor view's
 * children with a splash screen hierarchy listener built once in init.
 */
package unnamed

import android.app.Activity
import android.util.TypedValue
import android.view.ViewGroup

public class ThemedActivityHelper(activity: Activity) : ActivityHelper(activity) {
    val hierarchyChangeListener: SplashScreenHierarchyListener

    init {
        hierarchyChangeListener = SplashScreenHierarchyListener(this, activity)
    }

    override fun attach() {
        val context = activity
        val theme = context.theme
        applyTheme(theme, TypedValue())
        val contentView = context.window.decorView as ViewGroup
        // Reuses the listener made in init, so attaching again just sets the same listener again.
        contentView.setOnHierarchyChangeListener(hierarchyChangeListener)
    }
}
