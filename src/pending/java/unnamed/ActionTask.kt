/*
 * An RxJava Action whose kind picks what run does with first and second. Kinds 0 and 1 do the same
 * thing: dispose the disposable in the ValueHolder, if one is set, then call the callback. Any
 * other kind updates a payment-methods subject so that the given card appears once, at the end of
 * the list.
 */
package unnamed

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

class ActionTask(val kind: Int, val first: Any, val second: Any): Action {

    override fun run() {
        when(kind) {
            0 -> {
                val delayedDisposable = first as ValueHolder<Disposable?>
                val onEnd = second as () -> Unit
                delayedDisposable.value?.dispose()
                onEnd()
            }
            1 -> {
                val delayedDisposable = first as ValueHolder<Disposable?>
                val onEnd = second as () -> Unit
                delayedDisposable.value?.dispose()
                onEnd()
            }
            else -> {
                val store = this.first as PaymentMethodsStore
                val paymentCard = second as PaymentCard
                val repository = store.paymentMethods as LocalPaymentMethodsRepository
                val subject = repository.paymentMethodsSubject
                // A subject with no value yet counts as an empty list.
                val methods = ((subject.value as List<PaymentMethod3>?) ?: emptyList()).toMutableList()
                // Drop every entry whose card has the same id as the given card.
                val remaining = methods.filterNot { method ->
                    val card = method.paymentCard
                    card != null && card.id == paymentCard.id
                }

                // The new entry always goes last; for example, entries with cards A, B and C with
                // card B given emit A, C, then a new entry for B.
                subject.onNext(remaining + PaymentMethod3(paymentCard, 2))
            }
        }
    }
}
