/*
 * Handles the payment-methods screen's callbacks and picks its behaviour by caseIndex. Cases 0 and
 * 1 pass an added PaymentCard to the presenter, case 4 opens a card-entry screen from a
 * PaymentCardSetup, case 6 loads a list of payment methods into the adapter's sorted items, and
 * the other cases report a Throwable. Case 4 builds new lambdas and actions with other indices, so
 * the opened screen's result comes back into the presenter. Case 6 does a sorted-list replace-all
 * inline: it sorts and deduplicates the input, then merges it against the old data while sending
 * batched change events.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class PaymentCardSetupLambda(val viewModel: PaymentMethodsPresenter, val caseIndex: Int) : LambdaBase(1), (Any?) -> Unit {

    /**
     * Sends an error to the handler, tagged with the name of the operation that failed. Case 5
     * instead shows a retry error whose retry action is PaymentMethodsAction index 6, and any
     * other index is tagged start.
     */
    fun invoke(e: Throwable) {
        when (caseIndex) {
            2 -> viewModel.errorHandler().onError("removeCard", e)
            3 -> viewModel.errorHandler().onError("setPaymentMethod", e)
            5 -> viewModel.view.showRetryError("setup-payment-card", e, PaymentMethodsAction(viewModel, 6))
            else -> viewModel.errorHandler().onError("start", e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(x0: Any?) {
        when (caseIndex) {
            0 -> {
                val t0 = x0 as PaymentCard
                viewModel.onPaymentCardAdded(t0)
            }
            1 -> {
                val t0 = x0 as PaymentCard
                viewModel.onPaymentCardAdded(t0)
            }
            2 -> invoke(x0 as Throwable)
            3 -> invoke(x0 as Throwable)
            4 -> {
                val t0 = x0 as PaymentCardSetup
                val navigator = viewModel.navigator
                val stripeSetup = t0.stripeSetup
                // Stripe setup comes first; the web setup is tried only when stripeSetup is null,
                // and when both are null nothing is shown.
                if (stripeSetup != null) {
                    navigator.value as PaymentNavigatorImpl
                    val stripeKey = stripeSetup.stripeKey
                    val clientSecret = stripeSetup.clientSecret
                    val fragment = AddPaymentCardFragment()
                    fragment.arguments = Bundles.of(Pair("stripeKey", stripeKey), Pair("clientSecret", clientSecret))
                    // The result subscription reuses indices 0 and 1, so an added card comes back
                    // here through case 0 and errors go to ErrorHandlerLambda. Because the
                    // subscription is added to the presenter's disposables, disposing them cancels
                    // it.
                    Navigation.showForResult(Navigation.current(), fragment)
                        .subscribeForResult(
                            PaymentMethodsAction(viewModel, 0),
                            PaymentMethodsAction(viewModel, 1),
                            PaymentCardSetupLambda(viewModel, 0),
                            ErrorHandlerLambda(viewModel.errorHandler(), 0)
                        )
                        .addTo(viewModel.disposables as CompositeDisposable)
                } else {
                    val webSetup = t0.webSetup
                    if (webSetup != null) {
                        val webNavigator = navigator.value as PaymentNavigatorImpl
                        webNavigator.logger.info("navigateToAddPaymentCardViaWeb")
                        val setupUrl = webSetup.setupUrl
                        val fragment = AddPaymentCardWebFragment()
                        fragment.arguments = Bundles.of(Pair("setupUrl", setupUrl))
                        // Same flow as the Stripe branch, using indices 2 and 3 for the actions
                        // and index 1 for the lambda and error handler.
                        Navigation.showForResult(Navigation.current(), fragment)
                            .subscribeForResult(
                                PaymentMethodsAction(viewModel, 2),
                                PaymentMethodsAction(viewModel, 3),
                                PaymentCardSetupLambda(viewModel, 1),
                                ErrorHandlerLambda(viewModel.errorHandler(), 1)
                            )
                            .addTo(viewModel.disposables as CompositeDisposable)
                    }
                }
            }
            5 -> invoke(x0 as Throwable)
            6 -> {
                var methods = x0 as List<*>
                val view = viewModel.view as PaymentMethodsFragment
                val onlyCards = view.onlyCards
                view.logger.debug("setPaymentMethods onlyCards:" + onlyCards + "," + methods)
                // With onlyCards set, only methods that have a payment card are kept, in their
                // original order.
                if (onlyCards) {
                    val cards = ArrayList<Any?>()
                    for (method in methods) {
                        if ((method as PaymentMethod).hasPaymentCard()) {
                            cards.add(method)
                        }
                    }
                    methods = cards
                }
                val adapter = view.adapter
                val selected = view.selectedMethod
                adapter.logger.verbose("setPaymentMethods " + methods + ",selected:" + selected)
                // An existing selection is kept even if it is missing from the new list. Otherwise
                // the first method becomes selected, or null for an empty list.
                adapter.selected = selected ?: methods.firstOrNull() as PaymentMethod?

                // Replaces the sorted items with the new methods, dispatching batched change events
                val items = adapter.items
                val newData = (methods as Collection<PaymentMethod?>).toTypedArray() as Array<Any?>
                // A non-null oldData means a merge is already running on these items, so a nested
                // replace is refused.
                if (items.oldData != null) {
                    throw IllegalStateException("Data cannot be mutated in the middle of a batch update operation such as addAll or replaceAll.")
                }
                val callback = items.callback
                val wasBatched = callback is BatchedItemsCallback
                val startedBatch = !wasBatched
                // Unless the callback is already batched, it is swapped for a
                // BatchedItemsCallback, created once and cached in batchedCallback, so that
                // consecutive events coalesce. startedBatch records that this call must undo the
                // swap.
                if (startedBatch) {
                    if (items.oldData != null) {
                        throw IllegalStateException("Data cannot be mutated in the middle of a batch update operation such as addAll or replaceAll.")
                    }
                    if (!wasBatched) {
                        var batched = items.batchedCallback
                        if (batched == null) {
                            batched = BatchedItemsCallback(callback)
                            items.batchedCallback = batched
                        }
                        items.callback = batched
                    }
                }
                // The current array becomes the merge's old input and data is reallocated below;
                // oldDataStart and newDataStart are the two read cursors.
                items.oldDataStart = 0
                items.oldDataSize = items.size
                items.oldData = items.data
                items.newDataStart = 0
                var newSize = 0
                if (newData.isNotEmpty()) {
                    // After sorting by the callback's compare, equal-ranked items sit next to each
                    // other. The loop compacts newData in place so that newSize counts the kept
                    // items. A later item replaces an earlier one in the same run when
                    // areItemsTheSame matches. Example: sorted [a, a', b], where a' is the same
                    // item as a, becomes [a', b] with newSize 2.
                    java.util.Arrays.sort(newData, items.callback)
                    newSize = 1
                    var rangeStart = 0
                    for (index in 1 until newData.size) {
                        val item = newData[index]
                        if (items.callback.compare(newData[rangeStart], item) == 0) {
                            var duplicate = rangeStart
                            while (true) {
                                if (duplicate >= newSize) {
                                    duplicate = -1
                                    break
                                }
                                if (items.callback.areItemsTheSame(newData[duplicate], item)) {
                                    break
                                }
                                duplicate++
                            }
                            if (duplicate != -1) {
                                newData[duplicate] = item
                            } else {
                                // The write is skipped while nothing has been dropped yet, because
                                // the item is already in its slot.
                                if (newSize != index) {
                                    newData[newSize] = item
                                }
                                newSize++
                            }
                        } else {
                            if (newSize != index) {
                                newData[newSize] = item
                            }
                            rangeStart = newSize
                            newSize++
                        }
                    }
                }
                items.data = java.lang.reflect.Array.newInstance(PaymentMethod::class.java, newSize) as Array<Any?>
                // Merges the old and new sorted arrays in one pass, writing kept and inserted
                // items into data. Positions are reported at newDataStart because everything
                // before it is already final in the visible list.
                while (true) {
                    val newStart = items.newDataStart
                    if (newStart >= newSize && items.oldDataStart >= items.oldDataSize) {
                        break
                    }
                    val oldStart = items.oldDataStart
                    val oldSize = items.oldDataSize
                    // The old items are used up, so the rest of newData is copied as one block and
                    // announced with a single onInserted.
                    if (oldStart >= oldSize) {
                        val count = newSize - newStart
                        System.arraycopy(newData, newStart, items.data, newStart, count)
                        items.newDataStart += count
                        items.size += count
                        items.callback.onInserted(newStart, count)
                        break
                    }
                    // The new items are used up, so the remaining old items are dropped with one
                    // onRemoved at the current end.
                    if (newStart >= newSize) {
                        val count = oldSize - oldStart
                        items.size -= count
                        items.callback.onRemoved(newStart, count)
                        break
                    }
                    val oldItem = items.oldData!![oldStart]
                    val newItem = newData[newStart]
                    val result = items.callback.compare(oldItem, newItem)
                    // The old item ranks before the new one, so it is absent from the new list and
                    // is removed.
                    if (result < 0) {
                        items.size--
                        items.oldDataStart++
                        items.callback.onRemoved(items.newDataStart, 1)
                        continue
                    }
                    // The new item ranks first, so it is inserted without consuming an old item.
                    if (result > 0) {
                        val data = items.data
                        val insertAt = items.newDataStart
                        data[insertAt] = newItem
                        items.newDataStart = insertAt + 1
                        items.size++
                        items.callback.onInserted(insertAt, 1)
                        continue
                    }
                    // Same rank but a different identity counts as a removal followed by an
                    // insertion at the same position.
                    if (!items.callback.areItemsTheSame(oldItem, newItem)) {
                        items.size--
                        items.oldDataStart++
                        items.callback.onRemoved(items.newDataStart, 1)
                        val data = items.data
                        val insertAt = items.newDataStart
                        data[insertAt] = newItem
                        items.newDataStart = insertAt + 1
                        items.size++
                        items.callback.onInserted(insertAt, 1)
                        continue
                    }
                    // Same item: the new instance replaces the old one. onChanged fires only when
                    // areContentsTheSame is false and carries the callback's change payload.
                    // Example: old [x] and new [x with new text] produce a single onChanged(0, 1,
                    // payload).
                    val data = items.data
                    val insertAt = items.newDataStart
                    data[insertAt] = newItem
                    items.oldDataStart++
                    items.newDataStart = insertAt + 1
                    if (!items.callback.areContentsTheSame(oldItem, newItem)) {
                        val changeCallback = items.callback
                        changeCallback.onChanged(items.newDataStart - 1, 1, changeCallback.getChangePayload(oldItem, newItem))
                    }
                }
                // Clearing oldData ends the merge, so later replaces pass the guard above.
                items.oldData = null
                // Only the call that installed the batching callback flushes its pending event and
                // restores the wrapped callback, so an outer batch stays intact.
                if (startedBatch) {
                    val current = items.callback
                    if (current is BatchedItemsCallback) {
                        current.batchingCallback.dispatchLastEvent()
                    }
                    val batched = items.batchedCallback
                    if (batched != null && items.callback === batched) {
                        items.callback = batched.wrappedCallback
                    }
                }
            }
            else -> invoke(x0 as Throwable)
        }
    }
}
