package unnamed

import androidx.recyclerview.widget.o

class CashViewHolder(
    val binding: ItemBillingUnitBinding,
    val callback: Function1<*, *>,
) : o(binding.root) {

    /**
     * Messages from this holder are logged under the tag "CashHolder".
     */
    val logger = TaggedLogger("CashHolder")

}
