/*
 * Loads and changes a user's payment methods for a payment-methods screen through a graph client
 * and RxJava. onStart shows the cached list, then a freshly fetched list, then later updates from
 * the view model's subject. setPaymentMethod and setupPaymentCard each send one mutation and route
 * the result to callback lambdas. Every subscription is added to the presenter's
 * CompositeDisposable. onPaymentCardAdded works on the fragment directly: it places the new card
 * in the adapter's sorted list, then selects it.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PaymentMethodsPresenter(
    view: PaymentMethodsFragment,
) : ContextHolder(
    "PaymentMethodsPresenter",
    view.presenterContext
) {

    val view: PaymentMethodsView = view
    /**
     * Each dependency is a lazy holder built from a provider key; its value is read and cast where
     * it is used.
     */
    val injectedDependency: HiltLazyValue = LazyFactory.create(PaymentMethodsProviders.INJECTED_DEPENDENCY)
    val viewModelHolder: HiltLazyValue = LazyFactory.create(PaymentMethodsProviders.PAYMENT_VIEW_MODEL)
    val setPaymentMethodUseCase: HiltLazyValue = LazyFactory.create(PaymentMethodsProviders.USER_REPOSITORY)

    override fun onStart() {
        super.onStart()

        // Emit the cached list first, then the fetched one, then further updates
        val viewModel = viewModelHolder.value as PaymentViewModel
        // subject.value can be null before anything was published, so the first emission falls
        // back to an empty list and the screen always gets one list at once.
        val cachedMethods = (viewModel.paymentMethodsLazy.value as SingleValueState).subject.value as List<*>?
        val observable = Observable.just(cachedMethods ?: emptyList<Any?>())

        val repository = viewModel.paymentCardsLazy.value as StoreBackedBase
        val query = PaymentMethodsQuery()
        val client = repository.graphClient()
        // Uses mutate when the query object also implements GraphMutation, otherwise a plain
        // query; either way the result becomes an Observable.
        val queryObservable = if ((query as Any) is GraphMutation<*>) {
            RxGraph.from(client.mutate((query as Any) as GraphMutation<*>)).toObservable()
        } else {
            RxGraph.from(client.query(query)).toObservable()
        }
        // The start time is taken while the chain is built, just before it is subscribed at the
        // end of this method, and is handed to the mapper with the label.
        val startedAt = SharedUtils.nowMillis()
        // singleOrError makes the stream fail if the client emits no response or more than one.
        val single = queryObservable.singleOrError()
        val timedSingle = Helpers.flatMapSingle(
            ResponseTypeMapper(
                28,
                "payment-methods",
                startedAt
            ),
            single,
            "flatMap(...)"
        )

        val mapper = PaymentMethodsMapper.PAYMENT_METHODS
        val mappedSingle = timedSingle.flatMap(ResultMapper(27, mapper))

        val handler = PaymentMethodsHandler(viewModel, 1)
        val fetchedObservable = mappedSingle.toObservable().doOnNext(ConsumerAdapter(15, handler))

        val updates = (viewModel.paymentMethodsLazy.value as SingleValueState).subject
        // concat subscribes to each source only after the previous one completes: the cached list,
        // then the single fetched list, and only then the live updates subject. If the fetch
        // fails, the error ends the stream and the updates are never subscribed.
        val concatenated = Observable.concat(
            observable,
            fetchedObservable,
            updates
        )

        // The combined stream is observed on the UI thread and handed to the two
        // PaymentCardSetupLambda callbacks.
        SharedUtils.subscribeObservable(
            SharedUtils.observeOnUi(concatenated),
            null,
            null,
            PaymentCardSetupLambda(this, 6),
            PaymentCardSetupLambda(this, 7),
            11
        ).addTo(this.disposables as CompositeDisposable)
    }

    fun setPaymentMethod(paymentMethod: PaymentMethodItem) {
        val debugLabel = "setPaymentMethod $paymentMethod"
        val debugParams = arrayOf<Any?>()
        TaggedLogger.info(logger, debugLabel, null, debugParams, 6)

        val userRepository = setPaymentMethodUseCase.value as UserRepositoryImpl
        val remoteSource = userRepository.remoteSourceLazy.value as UserRemoteSource
        // Either id is null when the item has no card or no billing unit; each is wrapped with
        // RxGraph.optionalOf before it goes into the mutation.
        val cardId = paymentMethod.paymentCard?.id
        val billingUnitId = paymentMethod.billingUnit?.id

        val mutation = SetPaymentMethodMutation(
            AbsentInput,
            RxGraph.optionalOf(cardId),
            RxGraph.optionalOf(billingUnitId)
        )
        // Like the fetch in onStart, the mutation must produce exactly one response.
        val observable = RxGraph.from(remoteSource.graphClient().mutate(mutation)).toObservable()
        val startedAt = SharedUtils.nowMillis()
        val single = observable.singleOrError()
        val timedSingle = single.flatMap(
            FlatMapFunction(TimedResponseMapper(6, "user-set-payment-method", startedAt))
        )

        // doOnSuccess passes the mapped result to UserSetter with the repository before any
        // subscriber sees it; the chain then goes through SingleHelpers.applySchedulers.
        val storedSingle = timedSingle
            .flatMap(FunctionAdapter(8, UserMapper.SET_PAYMENT_METHOD))
            .doOnSuccess(ConsumerAdapter(21, UserSetter(userRepository, 3)))
        val scheduledSingle = SingleHelpers.applySchedulers(storedSingle)

        // PresenterActionLambda is built with the chosen paymentMethod, so its callback can refer
        // to the item that was set.
        SingleHelpers.subscribeBy(
            scheduledSingle,
            null,
            null,
            PresenterActionLambda(14, this, paymentMethod),
            PaymentCardSetupLambda(this, 3),
            19
        ).addTo(this.disposables as CompositeDisposable)
    }

    /**
     * Sends the card setup mutation through the payment-cards repository's client, with the same
     * timing and mapping as the fetch in onStart, and observes the result on the UI thread.
     */
    fun setupPaymentCard() {
        val debugLabel = "setupPaymentCard"
        val debugParams = arrayOf<Any?>()
        TaggedLogger.info(logger, debugLabel, null, debugParams, 6)

        val repository = (viewModelHolder.value as PaymentViewModel).paymentCardsLazy.value as StoreBackedBase
        val mutation = PaymentCardSetupQuery()
        val client = repository.graphClient()
        val mutationObservable = RxGraph.from(client.mutate(mutation)).toObservable()
        val startedAt = SharedUtils.nowMillis()
        val single = mutationObservable.singleOrError()
        val timedSingle = Helpers.flatMapSingle(
            ResponseTypeMapper(
                26,
                "setup-payment-card",
                startedAt
            ),
            single,
            "flatMap(...)"
        )
        val c = PaymentMethodsMapper.SETUP_PAYMENT_CARD
        val mappedSingle = timedSingle.flatMap(ResultMapper(26, c))
        val observable = mappedSingle.toObservable()

        val e = PaymentMethodsEventLambda(this, 4)
        val eventBlock = PaymentMethodsEventLambda(this, 5)
        SharedUtils.subscribeObservable(
            SharedUtils.observeOnUi(observable),
            e,
            eventBlock,
            PaymentCardSetupLambda(this, 4),
            PaymentCardSetupLambda(this, 5),
            8
        ).addTo(this.disposables as CompositeDisposable)
    }

    companion object {

        /**
         * Turns the added card into a PaymentMethodItem and places it in the adapter's sorted
         * list. It then selects the item and hides progress, and when the fragment shows only
         * cards it also sets the item as the payment method in the view model.
         */
        @JvmStatic
        fun onPaymentCardAdded(presenter: PaymentMethodsPresenter, paymentCard: PaymentCard) {
            val d = presenter.view as PaymentMethodsFragment
            run {
                val debugLabel = "onPaymentCardAdded $paymentCard"
                val debugParams = arrayOf<Any?>()
                TaggedLogger.debug(d.logger, debugLabel, *debugParams)
            }

            val paymentMethod = PaymentMethodItem(paymentCard)

            val adapter = d.getAdapter()
            run {
                val debugLabel = "addPaymentMethod $paymentMethod"
                val debugParams = arrayOf<Any?>()
                TaggedLogger.verbose(adapter.logger, debugLabel, *debugParams)
            }

            // Use SortedList behavior: add item at correct position or exact match
            val sortedList = adapter.items
            // The list must not change while a batch update is open, as the exception message
            // states.
            if (sortedList.batch != null) {
                throw IllegalStateException("Data cannot be mutated in the middle of a batch update operation such as addAll or replaceAll.")
            }
            val itemsArray = sortedList.data
            // Binary search over [index, hi) with the callback's compare. Example: for items a, b,
            // c, d and a new x between b and c, mid 2 sorts after x so hi becomes 2; mid 1 sorts
            // before x so index becomes 2, and the loop ends at 2.
            var index = 0
            var hi = sortedList.size
            while (index < hi) {
                val hiIndex = (index + hi) / 2
                val hiItem = itemsArray[hiIndex]
                val diff = sortedList.callback.compare(hiItem, paymentMethod)
                if (diff < 0) {
                    index = hiIndex + 1
                } else if (diff != 0) {
                    hi = hiIndex
                } else {
                    // Equal sort order does not mean the same item. Neighbours with the same
                    // compare result are scanned left, then right, inside the current bounds, for
                    // one that areItemsTheSame accepts; with no such match the midpoint is used.
                    if (sortedList.callback.areItemsTheSame(hiItem, paymentMethod)) {
                        index = hiIndex
                    } else {
                        // search for exact match in both directions
                        var exactIndex: Int = -1
                        var lookupIdx = hiIndex - 1
                        var foundExact = false
                        while (lookupIdx >= index) {
                            val item = sortedList.data[lookupIdx]
                            if (sortedList.callback.compare(item, paymentMethod) != 0) break
                            if (sortedList.callback.areItemsTheSame(item, paymentMethod)) {
                                exactIndex = lookupIdx
                                foundExact = true
                                break
                            }
                            lookupIdx--
                        }
                        if (!foundExact) {
                            lookupIdx = hiIndex + 1
                            while (lookupIdx < hi) {
                                val item = sortedList.data[lookupIdx]
                                if (sortedList.callback.compare(item, paymentMethod) != 0) break
                                if (sortedList.callback.areItemsTheSame(item, paymentMethod)) {
                                    exactIndex = lookupIdx
                                    foundExact = true
                                    break
                                }
                                lookupIdx++
                            }
                        }
                        index = if (foundExact) exactIndex else hiIndex
                    }
                    break
                }
            }

            // Same item at the found position - replace it, otherwise insert
            if (index != -1 && index < sortedList.size) {
                // If the item at the found position is the same item according to areItemsTheSame,
                // it is replaced in place instead of inserted, so no duplicate is created.
                // onChanged fires only when the contents differ.
                val existingItem = sortedList.data[index]
                if (sortedList.callback.areItemsTheSame(existingItem, paymentMethod)) {
                    if (sortedList.callback.areContentsTheSame(existingItem, paymentMethod)) {
                        sortedList.data[index] = paymentMethod
                        // no callback needed
                    } else {
                        sortedList.data[index] = paymentMethod
                        sortedList.callback.onChanged(index, 1, sortedList.callback.getChangePayload(existingItem, paymentMethod))
                    }
                } else {
                    // Not same item - insert at found index (sorted insert)
                    if (index > sortedList.size) {
                        throw IndexOutOfBoundsException("cannot add item to $index because size is ${sortedList.size}")
                    }
                    // A full backing array is replaced by one with 10 more slots, and the items
                    // before and after the gap are copied separately. Example: at capacity 4 and
                    // size 4, inserting at 2 gives 14 slots, with old items 0..1 kept, the new
                    // item at 2 and old items 2..3 moved to 3..4. Otherwise the tail shifts one
                    // slot right in place.
                    if (sortedList.size == sortedList.data.size) {
                        @Suppress("UNCHECKED_CAST")
                        val newData = java.lang.reflect.Array.newInstance(
                            PaymentMethodItem::class.java,
                            sortedList.data.size + 10
                        ) as Array<Any?>
                        System.arraycopy(sortedList.data, 0, newData, 0, index)
                        newData[index] = paymentMethod
                        System.arraycopy(sortedList.data, index, newData, index + 1, sortedList.size - index)
                        sortedList.data = newData
                    } else {
                        System.arraycopy(sortedList.data, index, sortedList.data, index + 1, sortedList.size - index)
                        sortedList.data[index] = paymentMethod
                    }
                    sortedList.size++
                    sortedList.callback.onInserted(index, 1)
                }
            } else {
                // Insert at the found position (index -1 means the start)
                val insertIndex = if (index == -1) 0 else index
                // This branch runs when the search ends at index equal to size, so the item is
                // appended after the last element; the array grows the same way when it is full.
                if (insertIndex > sortedList.size) {
                    throw IndexOutOfBoundsException("cannot add item to $insertIndex because size is ${sortedList.size}")
                }
                if (sortedList.size == sortedList.data.size) {
                    @Suppress("UNCHECKED_CAST")
                    val newData = java.lang.reflect.Array.newInstance(
                        PaymentMethodItem::class.java,
                        sortedList.data.size + 10
                    ) as Array<Any?>
                    System.arraycopy(sortedList.data, 0, newData, 0, insertIndex)
                    newData[insertIndex] = paymentMethod
                    System.arraycopy(sortedList.data, insertIndex, newData, insertIndex + 1, sortedList.size - insertIndex)
                    sortedList.data = newData
                } else {
                    System.arraycopy(sortedList.data, insertIndex, sortedList.data, insertIndex + 1, sortedList.size - insertIndex)
                    sortedList.data[insertIndex] = paymentMethod
                }
                sortedList.size++
                sortedList.callback.onInserted(insertIndex, 1)
            }

            adapter.notifyDataSetChanged()

            // The new item becomes the current selection on both the fragment and the adapter.
            d.currentState = paymentMethod
            d.getAdapter().setSelectedPaymentMethod(d.currentState)
            d.showProgress(false)

            if (d.onlyCards) {
                d.getViewModel().setPaymentMethod(paymentMethod)
            }

            return
        }
    }
}
