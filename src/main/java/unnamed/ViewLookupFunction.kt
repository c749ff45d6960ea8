/*
 * Two shared single-argument lookups on an Android View. Kind 0 returns the view's parent when
 * that parent is itself a View. Any other kind returns the OnBackPressedDispatcherOwner stored in
 * the view's tag, or null if the tag holds something else.
 */
package unnamed

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner as BackPressedOwner

class ViewLookupFunction(val kind: Int) : LambdaBase(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val view = p1 as View
                val parent = view.parent
                return if (parent is View) parent else null
            }
            else -> {
                val view = p1 as View
                val tag = view.getTag(com.appsflyer.R.id.view_tree_on_back_pressed_dispatcher_owner)
                return tag as? BackPressedOwner
            }
        }
    }

    companion object {
        @JvmField
        val PARENT_VIEW = ViewLookupFunction(0)

        @JvmField
        val BACK_PRESSED_OWNER_VIEW = ViewLookupFunction(1)
    }
}
