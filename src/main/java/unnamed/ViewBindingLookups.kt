package unnamed

import android.view.View

/** The view with the given id inside view, or null: the bindings' lookup under the name the adapters call. */
fun findChildView(id: Int, view: View): View? = findChildViewById(id, view)

/** A tap runs block with owner; a second tap within 500 ms is ignored. */
fun <T> View.setDebouncedClickListener(owner: T, tag: String, block: (T) -> Unit) =
    setOnClickLoggedWithDelay(TaggedLogger("Click"), tag) { block(owner) }
