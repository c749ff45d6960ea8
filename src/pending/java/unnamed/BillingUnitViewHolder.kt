package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * The binding's root becomes the item view that RecyclerView reuses across positions.
 */
class BillingUnitViewHolder(
        val binding: ItemBillingUnitBinding,
        val callback: (BillingUnit) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private val logger = TaggedLogger("BillingUnitHolder")

}
