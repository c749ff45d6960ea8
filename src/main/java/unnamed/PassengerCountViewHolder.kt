/*
 * Wraps a binding whose root view is cast to ConstraintLayout as the item view, together with a
 * callback and a logger.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class PassengerCountViewHolder(
    val binding: LayoutBinding,
    val callback: (Any?) -> Any?
) : RecyclerView.ViewHolder(binding.rootView as ConstraintLayout) {
    val logger = TaggedLogger("PassengerCountHolder")
}
