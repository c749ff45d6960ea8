package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/** Helpers of the generated view bindings. */
object OffsetUtils {
    /** The view with the given id inside rootView (rootView itself included), or null. */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? = ViewBindings.findChildViewById(rootView, id)
}

fun findChildViewById(id: Int, rootView: View): View? = OffsetUtils.findChildViewById(id, rootView)
