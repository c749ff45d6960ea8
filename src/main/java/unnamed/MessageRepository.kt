/*
 * Keeps one live subscription that feeds chat messages to observers and to the notification, and
 * tracks whether unread messages exist. onStart merges the messages observed from the realtime
 * client for the current session id with the processor's updates. It observes them on the main
 * thread and hands each one to onMessage, which publishes it, adds it to the notification and sets
 * the unread flag. The subscription field is both the handle and the guard: onStart subscribes
 * only when it is null or disposed, and onStop disposes it.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class MessageRepository : ContextHolder("MessageRepository"), MessageRepositoryApi {

    var subscription: Disposable? = null
    var hasUnread: Boolean = false

    val messageStore: LazyValue<*> = LazyValues.create { MessageStore() }

    val filterSource: LazyValue<*> = LazyValues.create { MessageProcessor() }

    val listeners = ArrayList<Any>()
    val messageSubject: PublishSubject<Any> = PublishSubject.create()

    override fun onStart() {
        val current = subscription
        // A repeated onStart while a subscription is live does nothing, so only one stream is open
        // at a time.
        if (current == null || current.isDisposed) {
            logger.info("start")

            val store = messageStore.value as MessageStore
            (store.logger as Logger).debug("subscribe")
            val client = store.realtimeClient.value as RealtimeClientImpl
            val messages: Observable<Any> = client.observe("message", AccountSession.currentId(), null)
            val mapped = messages.map(ResponseMapper.chatMessageMapper)

            val toSubscribe = Observable
                .merge(
                    mapped,
                    (filterSource.value as MessageProcessor).updates
                )

            // Besides the per-message handler, one callback clears the unread flag and two others
            // reset subscription to null, which lets a later onStart subscribe again.
            subscription = PopupHost.subscribeWithCallbacks(
                PopupHost.observeOnMain(toSubscribe),
                { onMessage(it as ChatMessage) },
                { setHasUnreadMessages(false) },
                { subscription = null },
                { subscription = null },
                8
            )
        }
    }

    override fun onStop() {
        val current = subscription
        if (current != null && !current.isDisposed) {
            logger.info("stop")
            // dispose() leaves the field set; onStart treats a disposed handle the same as null.
            subscription?.dispose()
        }
    }

    /**
     * Each message of the order's chat, pushed or sent here, goes to the chat's observers and to the
     * chat notification, and is marked unread.
     */
    fun onMessage(message: ChatMessage) {
        messageSubject.onNext(message)
        NotificationHelper.messages.add(message)
        NotificationHelper.updateMessageNotification()
        setHasUnreadMessages(true)
    }

    fun setHasUnreadMessages(hasUnread: Boolean) {
        logger.debug("hasUnreadMessages $hasUnread")
        this.hasUnread = hasUnread
    }
}
