/*
 * Keeps the current ride in a BehaviorSubject so late subscribers get the latest value. Once
 * onStart runs, values come from a socket subscription merged with a repeating one-second polling
 * loop. The merged values are deduplicated and debounced, then passed to callbacks built around
 * this repository. onOrderUpdate drops stale or older rides before publishing, and clears the
 * unread-message flag when the ride id changes. onStop disposes the subscription, and
 * setPaymentMethod sends a mutation and maps the reply to a Ride.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class OrderRepository : ContextHolder("OrderRepository"), OrderRepositoryApi {

    val service: OrderStore by lazy(OrderRepositoryDependencies.STORE)
    val preferences: MessagePreferences by lazy(OrderRepositoryDependencies.PREFERENCES)
    val stateSubject: BehaviorSubject<RideEvent> = BehaviorSubject.create()
    var subscription: Disposable? = null

    override fun onStart() {
        // Returns early while a subscription exists and is not disposed, so repeated starts never
        // open a second stream. A null subscription counts as not started.
        if (subscription?.isDisposed == false) return
        log.info("start")
        val store = service as OrderStoreImpl
        store.logger.debug("subscribe")
        val updates = store.socketClient
            .subscribe("order", OrderSubscriptionQuery.DEFAULT.document(), OrderSubscriptionScope.DEFAULT.value())
            .map(OrderMappers.UPDATE)
            .doOnError(OrderStoreAction(store, 3))
        // a one-second timer restarted after each round; its errors end the round silently
        val polling = Observable.timer(1L, TimeUnit.SECONDS)
            .flatMap(OrderStoreAction(store, 4))
            .onErrorResumeNext(Observable.empty())
            .repeat()
        // doOnNext sees every merged value before filtering. distinctUntilChanged then drops
        // repeats of an equal value from either source. Debounce passes only the last value of a
        // burst that arrives within 100 ms.
        val observable = Observable.merge(updates, polling)
            .doOnNext(OrderStoreAction(store, 2))
            .distinctUntilChanged()
            .debounce(100L, TimeUnit.MILLISECONDS)
        subscription = observable.withSchedulers().subscribeSafely(
            OrderRepositoryConsumer(this, 0),
            OrderRepositoryConsumer(this, 1),
            OrderRepositoryAction(this, 0),
            OrderRepositoryAction(this, 1)
        )
    }

    override fun onStop() {
        subscription?.takeIf { !it.isDisposed }?.run {
            log.info("stop")
            subscription?.dispose()
        }
    }

    fun onOrderUpdate(order: Ride?) {
        NotificationHelper.currentProfile = order
        NotificationHelper.updateMessageNotification()
        stateSubject.apply {
            val lastState = value
            val lastOrder = lastState?.ride
            val orderChanged = order != lastOrder
            val idChanged = order?.id != lastOrder?.id
            val orderFinished = order?.status?.isFinished() == true
            val lastOrderFinished = lastOrder?.status?.isFinished() == true
            // A finished ride with a new id, arriving while the stored ride is not finished, is
            // ignored so it cannot replace an active ride.
            val obsolete = idChanged && orderFinished && !lastOrderFinished
            // Compares up to the first 20 characters of each version as strings. A missing version
            // becomes empty, so a null incoming version counts as out of sync against any
            // non-empty stored one.
            val outOfSync = (order?.version ?: "").take(20) < (lastOrder?.version ?: "").take(20)
            val changed = orderChanged && !obsolete && !outOfSync
            val message = listOfNotNull(
                "onOrderUpdate",
                if (obsolete) "obsolete" else null,
                if (outOfSync) "outOfSync" else null,
                if (changed) lastOrder.diffOrders(order) else null,
                "hasObservers:${hasObservers()}"
            ).joinToString(",")
            if (changed) {
                log.info(message)
            } else {
                log.debug(message)
            }

            // An equal ride is still emitted; changed only picks the log level.
            if (!obsolete && !outOfSync) {
                // The id comparison includes null, so moving from no ride to a ride also clears
                // the flag.
                if (idChanged) preferences.setHasUnreadMessages(false)
                onNext(RideEvent(order))
            }
        }

    }


    fun setPaymentMethod(id: String, paymentMethod: PaymentMethod3): Single<Ride> {
        log.debug("setPaymentMethod $id $paymentMethod")
        val store = service as OrderStoreImpl
        val cardId = paymentMethod.paymentCard?.id
        val billingUnitId = paymentMethod.billingUnit?.id
        val mutation = SetPaymentMethodMutation(optionalOf(id), optionalOf(cardId), optionalOf(billingUnitId))
        val observable = store.client().mutate(mutation).toActualWithErrorResult().toObservable()
        // The start time goes into TimedOperation together with its operation label, before the
        // single result is awaited.
        val startedAt = nowMillis()
        return observable.singleOrError()
            .flatMap(TimedOperation(23, "set-payment-method", startedAt))
            .flatMap(OrderMappers.MUTATION)
            .doOnSuccess(OrderRepositoryCallback(this, 8))
    }
}
