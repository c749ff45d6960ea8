/*
 * Handles one result of a payment flow for a FailedPaymentPresenter, and kind decides how the
 * argument is read. With 0 it expects a ModeConfig and starts Stripe's next-action step, with 1 it
 * expects a Throwable, and with any other value it expects a Ride. In every branch the presenter's
 * view is cast to FailedPaymentFragment, which does the visible work.
 */
package unnamed

import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe

class PaymentOrderHandler(
    private val presenter: FailedPaymentPresenter,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) = when (kind) {
        0 -> {
            p1.let { result ->
                val stripeKey = (result as ModeConfig).stripeKey
                with(presenter) {
                    (view as FailedPaymentFragment).run {
                        logger.i("handleNextAction")
                        // When there is no context, nothing happens after the first log line.
                        val context = context
                        if (context != null) {
                            val clientSecret =
                                order.clientSecret
                            val paymentMethodId =
                                order.paymentMethodId
                            // All three values are needed. If any of them is null, the details are
                            // logged and the order's own payment error is shown instead.
                            if (clientSecret != null &&
                                paymentMethodId != null && stripeKey != null
                            ) {
                                showLoading()
                                // The global Stripe configuration is set with the same key that
                                // the new Stripe instance uses. The instance is kept on the
                                // fragment, and the fragment is then passed as the host for the
                                // next action.
                                PaymentConfiguration.Companion.init(
                                    context = requireContext(),
                                    publishableKey = stripeKey
                                )
                                val stripe =
                                    Stripe(context, stripeKey)
                                this.stripe = stripe
                                stripe.handleNextActionForPayment(
                                    this@run,
                                    clientSecret
                                )
                            } else {
                                // Only whether a client secret is present is logged, never its value.
                                logger.i(
                                    "confirmPayment error clientSecret:${if (clientSecret != null) "<hidden>" else null},paymentMethodId:$paymentMethodId,stripeKey:$stripeKey"
                                )
                                showPaymentError((presenter as FailedPaymentPresenter).order.paymentError)
                            }
                        }
                    }
                }
                Unit
            }
        }

        1 -> {
            // The throwable is logged under the handlePayOrderError event, and the screen shows
            // the presenter's errorMessage rather than the throwable's text.
            p1.let { error ->
                presenter.logger().let { logger ->
                    logger.setVerboseThrowable(
                        event = "handlePayOrderError",
                        throwable = (error as Throwable)
                    )
                    (presenter.view as FailedPaymentFragment).showPaymentError((presenter as FailedPaymentPresenter).errorMessage)
                }
                Unit
            }
        }

        else -> {
            p1.let { order ->
                (presenter.view as FailedPaymentFragment).bindOrder((order as Ride))
                // The view always gets the incoming ride. Navigation to the map uses the
                // presenter's stored order and happens only when that ride is no longer marked
                // failed.
                if (!order.isPaymentFailed) {
                    ((presenter.nextActionLazy.value as RequestHandle) as RequestHandleImpl).navigateToMap(
                        (presenter as FailedPaymentPresenter).order
                    )
                }
                Unit
            }
        }
    }

}
