/*
 * Connects sorted-list change events to a RecyclerView adapter. Insertions, removals and changes
 * become the matching range notifications, and items are ordered and matched as PaymentMethod3
 * values.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class AdapterDiffCallback(
    private val adapter: RecyclerView.Adapter<*>
) : SortedItemCallback() {
    override fun onInserted(position: Int, count: Int) {
        this.adapter.notifyItemRangeInserted(position, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        this.adapter.notifyItemRangeRemoved(position, count)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        this.adapter.notifyItemRangeChanged(position, count, payload)
    }

    override fun compare(oldItem: Any?, newItem: Any?): Int {
        // An item that is not a PaymentMethod3 throws ClassCastException here.
        val oldPaymentMethod = oldItem as PaymentMethod3?
        val newPaymentMethod = newItem as PaymentMethod3?
        val oldKey = oldPaymentMethod?.buildKey() ?: ""
        val newKey = newPaymentMethod?.buildKey() ?: ""
        return oldKey.compareTo(newKey)
    }

    override fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        val oldPaymentMethod = oldItem as PaymentMethod3?
        val newPaymentMethod = newItem as PaymentMethod3?
        return oldPaymentMethod == newPaymentMethod
    }

    /**
     * This matches on full equality, like areContentsTheSame, except that a null old item never
     * matches, even against a null new item.
     */
    override fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean {
        val oldPaymentMethod = oldItem as PaymentMethod3?
        val newPaymentMethod = newItem as PaymentMethod3?
        return oldPaymentMethod?.equals(newPaymentMethod) ?: false
    }
}
