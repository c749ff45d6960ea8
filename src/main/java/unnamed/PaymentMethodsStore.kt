/*
 * Keeps two lazily built payment sources. addPaymentCard forces the methods source, appends the
 * card as a PaymentMethodItem and pushes the whole list through its subject.
 */
package unnamed

/**
 * Хранилище методов оплаты
 */
class PaymentMethodsStore : PaymentMethodsUpdateStore {

    val paymentCardsLazy = lazy(PaymentStoreInitializers.paymentCards)

    val paymentMethodsLazy = lazy(PaymentStoreInitializers.paymentMethods)

    override fun addPaymentCard(
        paymentCard: PaymentCard
    ) {
        val paymentMethods = paymentMethodsLazy
        with(paymentMethods) {
            val value = this.value
            with(value as PaymentMethodsProvider) {
                val state = this as PaymentMethodsState
                val subject = state.subject
                // The current list is copied into a new one, or an empty list is started when the
                // subject has no value yet, so subscribers receive a fresh list.
                val methods =
                    (subject.value as List<PaymentMethodItem>?)?.toMutableList() ?: mutableListOf<PaymentMethodItem>()
                methods.add(PaymentMethodItem(paymentCard))
                subject.onNext(methods)
            }
        }
    }
}
