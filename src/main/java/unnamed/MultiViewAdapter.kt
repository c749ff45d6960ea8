package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.taxikey.bratislava.abc.R

/**
 * viewKind picks the rows. Kinds 0 (country codes) and 1 (places) bind from items and cast payload
 * to a click callback. Any other kind binds chat messages from payload as a list.
 */
class MultiViewAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    val viewKind: Int
    var items: List<Any?>
    var payload: Any

    constructor(
        viewKind: Int,
        callback: (Any?) -> Unit,
    ) : super() {
        this.viewKind = viewKind
        this.payload = callback
        this.items = emptyList()
    }

    /**
     * This no-argument constructor sets up chat mode. items is a mutable ArrayList so markSenders
     * can sort it in place, and payload starts empty, so the count is zero until the first
     * markSenders.
     */
    constructor() : super() {
        this.viewKind = 2
        this.items = ArrayList()
        this.payload = emptyList<Any?>()
    }

    override
    /**
     * The count follows the list each kind binds from. In chat mode payload is a snapshot, so
     * changes to items show only after markSenders.
     */
    fun getItemCount(): Int =
        when (viewKind) {
            0 -> items.size
            1 -> items.size
            else -> (payload as List<*>).size
        }

    override fun getItemViewType(position: Int): Int {
        if (viewKind != 2) {
            return super.getItemViewType(position)
        }

        // The chat rows wait in MultiViewAdapter.2.kt.
        throw IllegalStateException("view kind $viewKind waits in MultiViewAdapter.2.kt")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewKind == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.holder_country_code, parent, false)
            val codeView = ViewLookup.findChildViewById(R.id.txtCode, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtCode))

            val flagView = ViewLookup.findChildViewById(R.id.txtFlag, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtFlag))

            val nameView = ViewLookup.findChildViewById(R.id.txtName, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtName))

            return CountryCodeHolder(ContainerBinding(view as ConstraintLayout, codeView, flagView, nameView, 1), payload as (Any?) -> Unit)
        }

        if (viewKind == 1) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.holder_place, parent, false)
            val iconView = ViewLookup.findChildViewById(R.id.imgMenuIcon, view) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imgMenuIcon))

            val subtitleView = ViewLookup.findChildViewById(R.id.txtSubTitle, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtSubTitle))

            val titleView = ViewLookup.findChildViewById(R.id.txtTitle, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTitle))

            return PlaceItemHolder(PlaceBinding(view as ConstraintLayout, iconView, subtitleView, titleView, 1), payload as (Any?) -> Unit)
        }

        // The chat rows wait in MultiViewAdapter.2.kt.
        throw IllegalStateException("view kind $viewKind waits in MultiViewAdapter.2.kt")
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (viewKind) {
            0 -> {
                val countryHolder = holder as CountryCodeHolder
                val country = items[position] as Country2
                val binding = countryHolder.binding

                val root = binding.root as ConstraintLayout
                // The listener is set again on every bind so it captures the country of the
                // current row, not one from a recycled holder.
                ViewExtensions.setThrottledClickListener(root, countryHolder.clickGuard, "select-country", 0L, HolderAction(19, countryHolder, country), 12)
                binding.flag.text = country.flag
                binding.code.text = country.code
                binding.name.text = country.name
            }

            1 -> {
                val placeHolder = holder as PlaceItemHolder
                val placeChange = items[position] as PlaceChange
                val binding = placeHolder.binding

                val root = binding.root
                ViewExtensions.setThrottledClickListener(root, placeHolder.clickGuard, "selected", 0L, ItemAction(6, placeHolder, placeChange), 12)
                binding.title.setText(placeChange.place.title)
                binding.subtitle.setText(placeChange.place.subtitle)
            }

        }
    }

    /** Shows the countries whose name, ISO code or dial code contains the query (kind 0). */
    fun filter(countries: List<Any?>, query: CharSequence) {
        val q = query.toString().trim()
        items = countries.filter { item ->
            val country = item as Country2
            q.isEmpty() || country.name.contains(q, ignoreCase = true) || country.isoCode.contains(q, ignoreCase = true) ||
                country.code.contains(q)
        }
        notifyDataSetChanged()
    }
}
