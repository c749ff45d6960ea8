/*
 * Row holder keeping an item binding, a RemoveCardLambda callback and a tagged logger.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class CashViewHolder(
    val binding: ItemBillingUnitBinding,
    val callback: RemoveCardLambda,
) : RecyclerView.ViewHolder(binding.root) {

    val logger = TaggedLogger("CashHolder")

}
