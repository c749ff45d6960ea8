/*
 * Keeps a RecyclerView row's view binding, a RemoveCardLambda callback and a tagged logger
 * together.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class BillingUnitViewHolder(
        val binding: ItemBillingUnitBinding,
        val callback: RemoveCardLambda
) : RecyclerView.ViewHolder(binding.root) {

    val logger = TaggedLogger("BillingUnitHolder")

}
