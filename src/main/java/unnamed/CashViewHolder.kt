package unnamed

import androidx.recyclerview.widget.RecyclerView.ViewHolder as o

class CashViewHolder(
    val binding: ItemBillingUnitBinding,
    val callback: RemoveCardLambda,
) : o(binding.root) {

    /**
     * Messages from this holder are logged under the tag "CashHolder".
     */
    val logger = TaggedLogger("CashHolder")

}
