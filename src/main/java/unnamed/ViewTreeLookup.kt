/*
 * Provides four shared View lookups, chosen by kind and used as single-argument functions. Kinds 0
 * and 2 return the view's parent when that parent is itself a View. Kinds 1 and 3 return the
 * lifecycle owner or the view-model store owner kept in the view's tags.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner as ViewTreeStoreOwner

class ViewTreeLookup(
    private val kind: Int
) : LambdaBase(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val view = value as View
                return findParent(view)
            }
            1 -> {
                val view = value as View
                // as? turns a missing tag, or one of another type, into null instead of throwing.
                return view.getTag(com.appsflyer.R.id.view_tree_lifecycle_owner) as? LifecycleOwner
            }
            2 -> {
                val view = value as View
                return findParent(view)
            }
            else -> {
                val view = value as View
                return view.getTag(com.appsflyer.R.id.view_tree_view_model_store_owner) as? ViewTreeStoreOwner
            }
        }
    }

    /**
     * Whatever the kind, the parent is returned only when it is a View; a view with no parent, or
     * with a parent that is not a View, gives null.
     */
    fun findParent(view: View): View? =
        when (kind) {
            0 -> view.parent as? View
            else -> view.parent as? View
        }

    companion object {
        val CURRENT_PARENT = ViewTreeLookup(0)
        val LIFECYCLE_OWNER = ViewTreeLookup(1)
        val VIEW_PARENT = ViewTreeLookup(2)
        val VIEW_MODEL_STORE_OWNER = ViewTreeLookup(3)
    }
}
