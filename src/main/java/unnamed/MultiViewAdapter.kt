/*
 * Drives one RecyclerView list in one of three modes fixed by viewKind: 0 shows country rows, 1
 * shows place rows, and any other value shows chat messages split into sent and received bubbles.
 * Modes 0 and 1 bind rows from items and pass each holder the callback stored in payload. Chat
 * mode reuses payload as the snapshot of messages that markSenders rebuilds from items. Each mode
 * inflates its own layout in onCreateViewHolder and casts holders and items back to the matching
 * types in onBindViewHolder, so a list holding another type fails with ClassCastException.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.taxikey.bratislava.abc.R

class MultiViewAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime; every override switches on it, and all values other than 0
     * and 1 take the chat path.
     */
    val viewKind: Int
    /**
     * Countries or places in modes 0 and 1, or the chat messages that markSenders orders and
     * styles.
     */
    var items: List<Any?>
    /**
     * Holds the click callback in modes 0 and 1 but the displayed message snapshot in chat mode;
     * each branch casts it to the type its mode stores.
     */
    var payload: Any

    /**
     * Starts with no rows until items is assigned or filter runs; the chat path expects payload to
     * be a List, so this constructor suits modes 0 and 1.
     */
    constructor(
        viewKind: Int,
        callback: (Any?) -> Unit,
    ) : super() {
        this.viewKind = viewKind
        this.payload = callback
        this.items = emptyList()
    }

    /**
     * Chat mode: items is a mutable ArrayList so markSenders can sort it in place, and the
     * displayed snapshot starts empty.
     */
    constructor() : super() {
        this.viewKind = 2
        this.items = ArrayList()
        this.payload = emptyList<Any?>()
    }

    override
    /**
     * In chat mode the count comes from the snapshot, so messages added to items stay hidden until
     * markSenders republishes it.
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

        // Sent styles give view type 1 and received styles 2; an unstyled message gets 0, which
        // onCreateViewHolder treats like 2 and inflates the received layout.
        return ((payload as List<*>)[position] as ChatMessage).style.let { messageStyle ->
            when (messageStyle) {
                MessageStyle.SENT_FIRST -> 1
                MessageStyle.SENT_OTHER -> 1
                MessageStyle.RECEIVED_FIRST -> 2
                MessageStyle.RECEIVED_OTHER -> 2
                null -> 0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        if (viewKind == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.holder_country_code, parent, false)
            // A missing child throws NullPointerException naming the resource, so the layout and
            // this code must keep the same IDs.
            val codeView = ViewLookup.findChildViewById(R.id.txtCode, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtCode))

            val flagView = ViewLookup.findChildViewById(R.id.txtFlag, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtFlag))

            val nameView = ViewLookup.findChildViewById(R.id.txtName, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtName))

            // The callback held in payload goes to the holder, which is why this mode needs
            // payload to be a function.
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

        val inflater = LayoutInflater.from(parent.context)

        // View type 1 inflates the sent layout; every other type inflates the received layout.
        return if (viewType == 1) {
            val view = inflater.inflate(R.layout.holder_message_sent, parent, false)
            val bubbleView = ViewLookup.findChildViewById(R.id.layoutMessage, view) as LinearLayoutCompat?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutMessage))

            val messageView = ViewLookup.findChildViewById(R.id.txtMessage, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtMessage))

            val timeView = ViewLookup.findChildViewById(R.id.txtTime, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTime))

            // Sent holders get kind 0, which onBindViewHolder reads to pick the fallback
            // background.
            MessageBinding(view as ConstraintLayout, bubbleView, messageView, timeView, 1).let { messageBinding ->
                MessageHolder(messageBinding, 0)
            }
        } else {
            val view = inflater.inflate(R.layout.holder_message_received, parent, false)
            val bubbleView = ViewLookup.findChildViewById(R.id.layoutMessage, view) as LinearLayoutCompat?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutMessage))

            val messageView = ViewLookup.findChildViewById(R.id.txtMessage, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtMessage))

            val timeView = ViewLookup.findChildViewById(R.id.txtTime, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTime))

            MessageBinding(view as ConstraintLayout, bubbleView, messageView, timeView, 0).let { messageBinding ->
                MessageHolder(messageBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (viewKind) {
            0 -> {
                val countryHolder = holder as CountryCodeHolder
                val country = items[position] as Country2
                val binding = countryHolder.binding

                val root = binding.root as ConstraintLayout
                // Wires the row click to an action carrying this holder and country, using the
                // holder's clickGuard.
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

            else -> {
                val baseHolder = holder as MessageHolderBase
                val message = (payload as List<*>)[position] as ChatMessage
                val messageHolder = baseHolder as MessageHolder
                val binding: MessageBinding = messageHolder.binding
                // Both branches bind the same text and time and differ only in the background used
                // when the message has no style.
                if (messageHolder.kind == 0) {
                    val messageStyle = message.style
                    binding.bubble.setBackgroundResource(if (messageStyle != null) messageStyle.backgroundRes else R.drawable.bg_message_received_second)
                    binding.message.setText(message.text)
                    val time = message.time
                    // Time is multiplied by 1000 before formatting, e.g. 90 becomes 90000; a null
                    // time clears the text.
                    binding.time.setText(if (time != null) ViewExtensions.formatTime(messageHolder.itemView.context, time * 1000L) else null)
                } else {
                    val messageStyle = message.style
                    binding.bubble.setBackgroundResource(if (messageStyle != null) messageStyle.backgroundRes else R.drawable.bg_message_sent_second)
                    binding.message.setText(message.text)
                    val time = message.time
                    binding.time.setText(if (time != null) ViewExtensions.formatTime(messageHolder.itemView.context, time * 1000L) else null)
                }
            }
        }
    }

    /**
     * Sorts the messages and marks each one as the first or a follow-up of its sender's run,
     * then publishes a snapshot of the list.
     */
    fun markSenders() {
        // Sorting needs at least two entries and a mutable list, as the no-arg constructor
        // provides; the cast fails on a read-only list.
        this.items.also { list ->
            if (list.size > 1) {
                (list as MutableList<Any?>).sortWith(SwitchComparator(6))
            }
        }

        this.items.forEachIndexed { index, item ->
            val message = item as ChatMessage
            // For index 0 getOrNull gives null, so the first message starts a run whenever its
            // sender is non-null.
            val previous = items.getOrNull(index - 1) as ChatMessage?
            val isFirst = message.from != previous?.from
            // Only the sender passenger counts as sent; e.g. senders passenger, passenger, then
            // any other give SENT_FIRST, SENT_OTHER, RECEIVED_FIRST.
            val style = if (message.from == "passenger") {
                if (isFirst) MessageStyle.SENT_FIRST else MessageStyle.SENT_OTHER
            } else {
                if (isFirst) MessageStyle.RECEIVED_FIRST else MessageStyle.RECEIVED_OTHER
            }

            message.style = style
        }

        // Publishes a copy, so later changes to items do not alter what is shown until the next
        // call.
        this.payload = this.items.toList()
        this.notifyDataSetChanged()
    }

    /** Shows the countries whose name, ISO code or dial code contains the query (kind 0). */
    fun filter(countries: List<Any?>, query: CharSequence) {
        // Surrounding spaces are dropped and an empty query keeps every country; e.g. " sk "
        // becomes "sk" and matches an ISO code SK.
        val q = query.toString().trim()
        // Replaces items with a new list and keeps no full copy, so callers pass the complete
        // country list each time.
        items = countries.filter { item ->
            val country = item as Country2
            q.isEmpty() || country.name.contains(q, ignoreCase = true) || country.isoCode.contains(q, ignoreCase = true) ||
                country.code.contains(q)
        }
        notifyDataSetChanged()
    }
}
