package unnamed

// The chat (kind 2) rows of MultiViewAdapter, in the order of its members: getItemViewType's chat
// part, onCreateViewHolder's chat part, onBindViewHolder's chat branch, markSenders. They wait for the
// classes the first commit lacks (ChatMessage, MessageStyle, MessageHolder, ...) and go back into
// MultiViewAdapter.kt then.

        // Sent styles map to 1 and received styles to 2. A message with no style yet gets 0, which
        // onCreateViewHolder inflates as a received bubble.
        return ((payload as List<*>)[position] as ChatMessage).style.let { messageStyle ->
            when (messageStyle) {
                MessageStyle.SENT_FIRST -> 1
                MessageStyle.SENT_OTHER -> 1
                MessageStyle.RECEIVED_FIRST -> 2
                MessageStyle.RECEIVED_OTHER -> 2
                null -> 0
            }
        }

        val inflater = LayoutInflater.from(parent.context)

        // Only view type 1 gets the sent layout. Types 0 and 2 both get the received layout.
        return if (viewType == 1) {
            val view = inflater.inflate(R.layout.holder_message_sent, parent, false)
            val bubbleView = ViewLookup.findChildViewById(R.id.layoutMessage, view) as LinearLayoutCompat?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutMessage))

            val messageView = ViewLookup.findChildViewById(R.id.txtMessage, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtMessage))

            val timeView = ViewLookup.findChildViewById(R.id.txtTime, view) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txtTime))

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

            else -> {
                val baseHolder = holder as MessageHolderBase
                val message = (payload as List<*>)[position] as ChatMessage
                val messageHolder = baseHolder as MessageHolder
                val binding: MessageBinding = messageHolder.binding
                // Holders of kind 0 fall back to the received second-message background when a
                // message has no style. Other kinds fall back to the sent one.
                if (messageHolder.kind == 0) {
                    val messageStyle = message.style
                    binding.bubble.setBackgroundResource(if (messageStyle != null) messageStyle.backgroundRes else R.drawable.bg_message_received_second)
                    binding.message.setText(message.text)
                    val time = message.time
                    // The time is scaled by 1000 before formatting, so 90 becomes 90000. A null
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

    /**
     * Sorts the messages and marks each one as the first or a follow-up of its sender's run,
     * then publishes a snapshot of the list.
     */
    fun markSenders() {
        // Sorting happens only with two or more items. The cast throws unless items is a mutable
        // list, as the no-argument constructor sets it.
        this.items.also { list ->
            if (list.size > 1) {
                (list as MutableList<Any?>).sortWith(SwitchComparator(6))
            }
        }

        this.items.forEachIndexed { index, item ->
            val message = item as ChatMessage
            // The first message has no previous one, so it counts as first unless its own sender
            // is null.
            val previous = items.getOrNull(index - 1) as ChatMessage?
            val isFirst = message.from != previous?.from
            // Only "passenger" messages get sent styles. Every other sender is treated as
            // received.
            val style = if (message.from == "passenger") {
                if (isFirst) MessageStyle.SENT_FIRST else MessageStyle.SENT_OTHER
            } else {
                if (isFirst) MessageStyle.RECEIVED_FIRST else MessageStyle.RECEIVED_OTHER
            }

            message.style = style
        }

        // Payload gets a copy, so later edits to items do not change the displayed rows. A full
        // refresh is needed because neighbouring styles may have changed.
        this.payload = this.items.toList()
        this.notifyDataSetChanged()
    }
