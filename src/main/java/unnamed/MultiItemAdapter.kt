/*
 * Feeds a RecyclerView from one untyped list and shows every row as a menu entry, an extra-option
 * row or a ride history card. The constructor's viewType picks the layout for the whole adapter.
 * onCreateViewHolder inflates that layout and wraps the views it finds in a binding and a holder.
 * onBindViewHolder casts both the holder and items[position] to the matching types and fills the
 * views. Menu and extra rows pass clicks through setDebouncedClickListener with presenter and a
 * tag, while ride rows set no listener.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taxikey.bratislava.abc.R

/**
 * viewType is compared with the companion constants: 1 gives menu rows, 0 gives extra rows, and
 * any other value, such as 2, gives ride cards.
 */
class MultiItemAdapter(val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read on every count and bind, so each element must be a MenuItem, ExtraRow or
     * RideHistoryItem matching viewType, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    var items: List<Any> = listOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Switches on the adapter's own viewType rather than the parameter, so every holder this
        // adapter creates uses the same layout.
        when (this.viewType) {
            MENU -> {

                val holder = LayoutInflater.from(parent.context).inflate(R.layout.holder_menu, parent, false)

                // Each required child view is looked up in turn; the first missing one is reported by name
                var missingId = R.id.imgMenuIcon
                val imgMenuIcon = findChildView(R.id.imgMenuIcon, holder) as AppCompatImageView?
                if (imgMenuIcon != null) {
                    missingId = R.id.txtMenuSubtitle
                    val txtMenuSubtitle = findChildView(R.id.txtMenuSubtitle, holder) as AppCompatTextView?
                    if (txtMenuSubtitle != null) {
                        missingId = R.id.txtMenuTitle
                        val txtMenuTitle = findChildView(R.id.txtMenuTitle, holder) as AppCompatTextView?
                        if (txtMenuTitle != null) {

                            // The layout's root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return MenuHolder(PlaceBinding(holder as ConstraintLayout, imgMenuIcon, txtMenuSubtitle, txtMenuTitle, 0))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + holder.resources.getResourceName(missingId))
            }
            EXTRA-> {

                return ExtraHolder(LayoutBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            else-> {

                val holder = LayoutInflater.from(parent.context).inflate(R.layout.holder_rides, parent, false)

                // Each required child view is looked up in turn; the first missing one is reported by name
                var missingId = R.id.divider
                val divider = findChildView(R.id.divider, holder)
                if (divider != null) {
                    missingId = R.id.dotDropoff
                    val dotDropoff = findChildView(R.id.dotDropoff, holder) as AppCompatTextView?
                    if (dotDropoff != null) {
                        missingId = R.id.dotPickup
                        val dotPickup = findChildView(R.id.dotPickup, holder) as AppCompatTextView?
                        if (dotPickup != null) {
                            missingId = R.id.txtDate
                            val txtDate = findChildView(R.id.txtDate, holder) as AppCompatTextView?
                            if (txtDate != null) {
                                missingId = R.id.txtDropoff
                                val txtDropoff = findChildView(R.id.txtDropoff, holder) as AppCompatTextView?
                                if (txtDropoff != null) {
                                    missingId = R.id.txtFare
                                    val txtFare = findChildView(R.id.txtFare, holder) as AppCompatTextView?
                                    if (txtFare != null) {
                                        missingId = R.id.txtPickup
                                        val txtPickup = findChildView(R.id.txtPickup, holder) as AppCompatTextView?
                                        if (txtPickup != null) {

                                            // The root must be a CardView, or the cast throws;
                                            // divider and the two dot views are stored in the
                                            // binding but never set when binding.
                                            val ridesBinding = HolderRidesBinding(holder as CardView, divider, dotDropoff, dotPickup, txtDate, txtDropoff, txtFare, txtPickup)

                                            return RideHolder(ridesBinding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + holder.resources.getResourceName(missingId))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            MENU-> {

                with(holder as MenuHolder) {

                    val item = items[position] as MenuItem

                    with(binding) {

                        item.run {

                            // The click lambda captures this bind's item and calls
                            // onOptionSelected on the object that setDebouncedClickListener passes
                            // in.
                            root.setDebouncedClickListener(presenter, "menu-selected") {

                                it.onOptionSelected(item)
                            }

                            imgMenuIcon.setImageResource(item.imgRes)

                            txtMenuTitle.setText(item.titleRes)
                            txtMenuSubtitle.run {

                                // A null subtitleRes hides the subtitle; otherwise the text is set
                                // and the view shown again, because a recycled row may have been
                                // hidden by an earlier item.
                                if (item.subtitleRes == null) {
                                    hide()
                                } else {
                                    setText(item.subtitleRes)
                                    show()
                                }
                            }
                        }
                    }
                }
            }
            EXTRA-> {

                // This is a soft check: unlike the menu and ride branches, a holder of another
                // type is left unbound instead of throwing.
                if (holder is ExtraHolder) with(holder) {

                    val item = items[position] as ExtraRow

                    with(binding) {

                        item.run {

                            // The option's label is both the text shown and the id passed to
                            // onExtraSelected.
                            val id = option.label

                            primaryView.text = id

                            // selected picks the checked or the empty circle icon, and it is set
                            // on every bind so a recycled row does not keep an old state.
                            secondaryView.setImageResource(if (selected) R.drawable.ic_circle_check else R.drawable.ic_circle)

                            root.setDebouncedClickListener(presenter, "extra-selected") {

                                it.onExtraSelected(id)
                            }
                        }
                    }
                }
            }
            else-> {

                with(holder as RideHolder) {

                    val item = items[position] as RideHistoryItem

                    with(binding) {

                        item.run {

                            // A null fare, pickup or dropoff sets null text, which clears the
                            // view.
                            txtFare.text = fare?.formatted
                            // Prefers scheduledAt and falls back to createdAt; when both are null
                            // the text is null and getLocaleHomeDate is not called.
                            txtDate.text = (scheduledAt ?: createdAt)?.run { root.context.getLocaleHomeDate(this) }
                            txtPickup.text = pickup?.address
                            txtDropoff.text = dropoff?.address
                        }
                    }
                }
            }
        }
    }

    /**
     * Private, so callers pass the raw number 0 or 1 to the constructor, or any other value for
     * ride rows.
     */
    private companion object {

        const val EXTRA = 0
        const val MENU = 1
    }
}
