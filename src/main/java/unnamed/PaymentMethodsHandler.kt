/*
 * Callback into a PaymentMethodsStore: arity 0 adds one PaymentCard, and any other arity pushes a
 * PaymentMethod list into the view model's subject.
 */
package unnamed

class PaymentMethodsHandler(
    private val owner: PaymentMethodsStore,
    private val arity: Int,
) : Function1<Any?, Unit> {
    override fun invoke(item: Any?) {
        when (arity) {
            0 -> {
                val newIndex = item as PaymentCard?
                owner.addPaymentCard(newIndex!!)
                return
            }

        }
        val paymentMethods = item as List<PaymentMethod>?

        val paymentMethodsState = owner.paymentMethodsLazy.value

        (paymentMethodsState as PaymentMethodsViewModel).subject.onNext(paymentMethods!!)
    }
}
