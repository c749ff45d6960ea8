/*
 * Routes one incoming value by branch. Branches 0 and 1 add a chat message to the screen, and 3
 * replaces the adapter's items and clears the unread indicator. Branch 2 logs an error as
 * subscribeToMessage, and any other branch logs as updateMessages.
 */
package unnamed

class MessagesSubscriber(
    val owner: MessagesOwner,
    val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (branch) {
            0 -> invoke(t as ChatMessage?)
            1 -> invoke(t as ChatMessage?)
            2 -> invoke(t as Throwable?)
            3 -> invoke(t as List<ChatMessage>)
            else -> invoke(t as Throwable?)
        }
    }

    fun invoke(message: ChatMessage?) {
        (owner.view as ChatScreen).addMessage(message!!)
    }

    fun invoke(message: Throwable?) {
        if (branch == 2) {
            owner.logger().error("subscribeToMessage", message)
        } else {
            owner.logger().error("updateMessages", message)
        }
    }

    fun invoke(messages: List<ChatMessage>) {
        val adapter = (owner.view as ChatScreen).adapter
        // toMutableList builds a new list, so later changes to the adapter's items leave the
        // incoming list untouched; refresh then redraws the list.
        adapter.items = messages.toMutableList()
        adapter.refresh()
        (owner.unreadState.value as UnreadIndicator).setHasUnreadMessages(false)
    }
}
