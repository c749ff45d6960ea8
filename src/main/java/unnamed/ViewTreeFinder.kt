/*
 * Function object that returns the view's parent when id is 0, and otherwise the
 * SavedStateRegistryOwner kept in the view's tag; it returns null when the cast fails.
 */
package unnamed

import android.view.View
import com.appsflyer.R
import androidx.savedstate.SavedStateRegistryOwner

internal class ViewTreeFinder(private val id: Int) : (View) -> Any? {
  override fun invoke(view: View): Any? {
    return when (id) {
      0 -> view.parent as? View
      else -> view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
    }
  }

  companion object {
    val PARENT_FINDER: ViewTreeFinder = ViewTreeFinder(0)
    val SAVED_STATE_OWNER_FINDER: ViewTreeFinder = ViewTreeFinder(1)
  }
}
