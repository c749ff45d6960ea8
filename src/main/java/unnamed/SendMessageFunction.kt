/*
 * Implements ChatFragment callbacks as one function object. Mode 0 reloads the fragment, mode 1
 * sends the text typed in the message input, and any other mode builds a MessagesOwner from the
 * fragment and its current order value. To send a message, the code clears the input and passes a
 * SendMessageRequest to the data source's API. The reply is timed, mapped, scheduled and delivered
 * to the owner's callbacks, and the subscription is tied to the owner's disposables.
 */
package unnamed

import androidx.appcompat.widget.AppCompatEditText
import io.reactivex.rxkotlin.addTo

// Callbacks of ChatFragment sharing one class; [mode] selects which one runs.
class SendMessageFunction(
    val cardHandler: ChatFragment,
    val mode: Int,
) : () -> Any {
    /**
     * Modes 0 and 1 return Unit after running; any other mode returns the new MessagesOwner as its
     * result.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                runAction()
                Unit
            }
            1 -> {
                runAction()
                Unit
            }
            else -> MessagesOwner(cardHandler, cardHandler.orderProperty.value)
        }
    }

    fun runAction() {
        when (mode) {
            0 -> cardHandler.reload()
            else -> {
                val text = (cardHandler.binding.messageInput as AppCompatEditText).text?.toString() ?: ""
                // Whitespace-only or empty input sends nothing and leaves the field as it is.
                if (text.isNotBlank()) {
                    (cardHandler.binding.messageInput as AppCompatEditText).text?.clear()
                    val owner = cardHandler.chatController.value
                    val repository = owner.repository.value as MessageRepository
                    val orderId = owner.order.id
                    val dataSource = repository.dataSource.value as MessageDataSource
                    dataSource.logger.debug("sendMessage $orderId $text")
                    val request = SendMessageRequest(orderId, text)
                    val api = dataSource.api()
                    val observable = prepareCall(api.sendMessage(request)).toObservable()
                    val startTime = nowMillis()
                    // singleOrError makes a Single that fails if the call emits no item or more
                    // than one.
                    val single = observable.singleOrError()
                    val timed = single.flatMap(TimingMapper(10, "send-message", startTime))
                    val mapped = timed.map(MapperAdapter(11, SentMessageMapper))
                    val scheduled = applySchedulers(mapped)
                    val onSuccess = MessagesOwnerCallback(owner, 0)
                    val successConsumer = ConsumerAdapter(16, onSuccess)
                    // The failure callback gets the original text, because the input field has
                    // already been cleared by this point.
                    val onError = SendFailureCallback(8, owner, text)
                    val disposable = scheduled.subscribe(successConsumer, ConsumerAdapter(17, onError))
                    // Adding the subscription to the owner's disposables means that disposing of
                    // that container also disposes of the pending send.
                    disposable.addTo(owner.disposables)
                }
            }
        }
    }
}
