package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A row of a menu list (MultiItemAdapter with MENU): a tap runs the row's item. */
class MenuHolder(val binding: PlaceBinding) : RecyclerView.ViewHolder(binding.root) {
    val presenter: MenuHolder
        get() = this

    fun onOptionSelected(item: MenuItem) {
        item.action()
    }
}
