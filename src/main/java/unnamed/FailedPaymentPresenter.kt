/*
 * Drives the screen for a ride whose payment failed. The user picks a new payment method, the
 * order is paid again through a GraphQL mutation, and the Stripe payment-intent result is routed
 * to the view or to the PaymentController. Providers come lazily from FailedPaymentProviders. Each
 * Rx subscription is added to compositeDisposable so it lives no longer than this holder.
 * errorMessage holds the error the view shows next: it is cleared when a method is chosen and
 * replaced on each pay response.
 */
package unnamed

import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.core.model.StripeModel
import com.stripe.android.model.StripeIntent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class FailedPaymentPresenter(
    val order: Ride,
    view: PaymentView
) : ContextHolder("FailedPaymentPresenter", view.context), ApiResultCallback<StripeModel> {

    val view: PaymentView = view
    /**
     * Resolved as a PaymentController wherever it is used, which finishes or completes the flow.
     */
    @JvmField val nextActionLazy = LazyFactory.lazy(FailedPaymentProviders.NEXT_ACTION)
    /**
     * Cast to OrderRepository in setPaymentMethod but to OrderRepositoryImpl in payOrder, so the
     * provider must yield the implementation class.
     */
    private val payOrderLazy = LazyFactory.lazy(FailedPaymentProviders.PAY_ORDER)
    private val stripeApiLazy = LazyFactory.lazy(FailedPaymentProviders.STRIPE_API)
    /**
     * Both start from the ride's stored values and are later overwritten by user choices and pay
     * responses.
     */
    @JvmField var paymentMethod: PaymentIdView = order.getPaymentMethod()
    var errorMessage: String? = order.getPaymentError()

    /**
     * A null order counts as not failed and finishes the flow. A failed payment with success true
     * starts Stripe's next action, whose result goes to FailedPaymentHandler(this, 0). A failed
     * payment without success only shows errorMessage.
     */
    fun handlePayOrderResponse(order: Ride?, success: Boolean) {
        errorMessage = order?.getPaymentError()
        val isFailed = order?.isPaymentFailed() ?: false
        logger.info("handlePayOrderResponse id:${order?.getId()},failed:$isFailed,error:$errorMessage")
        when {
            isFailed && success -> {
                logger.debug("handleNextAction")
                (stripeApiLazy.value as NextActionController).nextAction()
                    .applySchedulers()
                    .subscribeWith(onNext = FailedPaymentHandler(this, 0))
                    .addTo(compositeDisposable as CompositeDisposable)
            }
            isFailed -> view.showPaymentError(errorMessage)
            else -> (nextActionLazy.value as PaymentController).finish()
        }
    }

    /**
     * Clearing errorMessage first means onError shows null until a later pay response sets a new
     * message.
     */
    fun setPaymentMethod(payment: PaymentIdView) {
        logger.info("setPaymentMethod $payment")
        paymentMethod = payment
        errorMessage = null
        val repository = payOrderLazy.value as OrderRepository
        val id = order.getId()
        repository.setPaymentMethod(id, payment)
            .applySchedulers()
            .subscribeWith(
                FailedPaymentStep(this, 3),
                FailedPaymentStep(this, 4),
                FailedPaymentHandler(this, 2),
                BoundAction(9, this, payment)
            )
            .addTo(compositeDisposable as CompositeDisposable)
    }

    /**
     * Stripe reports a failure here, and the view shows the stored errorMessage rather than the
     * exception text.
     */
    override fun onError(e: Exception) {
        logger.error("handlePayOrderError", e)
        view.showPaymentError(errorMessage)
    }

    override fun onSuccess(result: StripeModel) {
        // Any StripeModel other than PaymentIntentResult throws ClassCastException here.
        val intent = (result as PaymentIntentResult).intent
        val lastPaymentError = intent.lastPaymentError
        // The decline code is preferred, with the generic code as fallback; both may be null.
        val errorCode = lastPaymentError?.declineCode ?: lastPaymentError?.code
        logger.info("onSuccess status:${intent.status},code:$errorCode")
        view.hideLoading()
        // RequiresConfirmation completes the controller with null. Succeeded and RequiresCapture
        // pay the order again without an automatic next action. Every other status shows
        // errorCode.
        when (intent.status) {
            StripeIntent.Status.RequiresConfirmation -> (nextActionLazy.value as PaymentController).complete(null)
            StripeIntent.Status.Succeeded, StripeIntent.Status.RequiresCapture -> payOrder(false)
            else -> view.showPaymentError(errorCode)
        }
    }

    /**
     * Runs the pay mutation as a Single and times it from startedAt under "pay-order". The mapper
     * may produce no order, which makes the chain a Maybe, so doOnComplete covers the empty case
     * and doOnSuccess covers a mapped order. Results arrive on the main thread, and
     * PayOrderResultHandler receives autoNextAction.
     */
    fun payOrder(autoNextAction: Boolean) {
        logger.debug("payOrder autoNextAction:$autoNextAction")
        val repository = payOrderLazy.value as OrderRepositoryImpl
        val id = order.getId()
        repository.logger.debug("pay")
        val observable = repository.api.graphClient.mutate(PayOrderMutation(id)).toRxSingle().toObservable()
        val startedAt = elapsedTime()
        observable.singleOrError()
            .flatMap(TimedMapper(16, "pay-order", startedAt))
            .flatMapMaybe(MappingFunction(23, OrderResponseMapper.PAY))
            .doOnSuccess(ConsumerWrapper(10, OrderRepositoryStep(repository, 2)))
            .doOnComplete(OrderRepositoryAction(repository, 1))
            .observeOnMainThread()
            .subscribeMaybe(
                FailedPaymentStep(this, 0),
                FailedPaymentStep(this, 1),
                PayOrderResultHandler(this, autoNextAction),
                FailedPaymentHandler(this, 1),
                FailedPaymentStep(this, 2)
            )
            .addTo(compositeDisposable as CompositeDisposable)
    }
}
