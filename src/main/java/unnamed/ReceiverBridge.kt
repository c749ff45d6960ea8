/*
 * Acts as a one-argument function object bound to an OrderMapPresenter or a MapFragment. The
 * variant number picks the method that invoke calls. The companion passes the matching owner
 * class, method name and JVM signature to FunctionReferenceImpl as reflection metadata. invoke
 * casts the receiver and the argument for the chosen variant and always returns Unit, so callers
 * must pass an argument of the type that variant expects.
 */
package unnamed

import com.taxikey.passenger.data.model.Order
import com.taxikey.passenger.exceptions.UnauthorizedException
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference; the variant selects the target method on the presenter or the map fragment.
class ReceiverBridge(receiver: Any, private val variant: Int) :
    FunctionReferenceImpl(1, receiver, ownerOf(variant), nameOf(variant), signatureOf(variant), 0), Function1<Any?, Any?> {

    /**
     * This is the shared target for variants 1–4, 9, 11 and any variant not listed. It needs an
     * OrderMapPresenter receiver.
     */
    fun applyOrder(order: Order) {
        (receiver as OrderMapPresenter).setOrder(order)
    }

    override fun invoke(value: Any?): Any? {
        when (variant) {
            // Variant 0 has a MapFragment receiver and passes only the service id on to the
            // fragment's presenter.
            0 -> (receiver as MapFragment).presenter.selectService((value as Service).id)
            1 -> applyOrder(value as Order)
            2 -> applyOrder(value as Order)
            3 -> applyOrder(value as Order)
            4 -> applyOrder(value as Order)
            5 -> (receiver as OrderMapPresenter).onSelectedExtras(value as List<Extra>)
            6 -> (receiver as OrderMapPresenter).setNote(value as String)
            // Going through Number accepts any boxed numeric value, such as an Int or a Long.
            7 -> (receiver as OrderMapPresenter).onSelectedPassengerCount((value as Number).toInt())
            8 -> (receiver as OrderMapPresenter).onSelectedPaymentMethod(value as PaymentMethod)
            9 -> applyOrder(value as Order)
            // Variant 10 sends an UnauthorizedException to the login screen. Any other error goes
            // to the error handler under "publish", together with two OrderMapAction objects built
            // for variants 1 and 2.
            10 -> {
                val e = value as Throwable
                val presenter = receiver as OrderMapPresenter
                if (e is UnauthorizedException) {
                    presenter.getNavigator().navigateToLogin()
                } else {
                    presenter.errorHandler.handleError(
                        "publish",
                        e,
                        OrderMapAction(presenter, 1),
                        OrderMapAction(presenter, 2)
                    )
                }
            }
            11 -> applyOrder(value as Order)
            12 -> (receiver as OrderMapPresenter).updateCandidates(value as List<*>)
            else -> applyOrder(value as Order)
        }
        return Unit
    }

    companion object {
        /**
         * Variants 1 to 13 are owned by the presenter, and all others, including 0, by
         * MapFragment.
         */
        private fun ownerOf(variant: Int): Class<*> =
            if (variant in 1..13) OrderMapPresenter::class.java else MapFragment::class.java

        private fun nameOf(variant: Int): String = when (variant) {
            1, 2, 3, 4, 9, 11, 13 -> "setOrder"
            5 -> "onSelectedExtras"
            6 -> "setNote"
            7 -> "onSelectedPassengerCount"
            8 -> "onSelectedPaymentMethod"
            10 -> "onPublishError"
            12 -> "updateCandidates"
            else -> "onServiceSelected"
        }

        /**
         * These are JVM descriptors: "L…;" names an object type, "I" is int and "V" is a void
         * return. For example, variant 7 is "(I)V".
         */
        private fun signatureOf(variant: Int): String = when (variant) {
            1, 2, 3, 4, 9, 11, 13 -> "setOrder(Lcom/taxikey/passenger/data/model/Order;)V"
            5 -> "onSelectedExtras(Ljava/util/List;)V"
            6 -> "setNote(Ljava/lang/String;)V"
            7 -> "onSelectedPassengerCount(I)V"
            8 -> "onSelectedPaymentMethod(Lcom/taxikey/passenger/data/model/PaymentMethod;)V"
            10 -> "onPublishError(Ljava/lang/Throwable;)V"
            12 -> "updateCandidates(Ljava/util/List;)V"
            else -> "onServiceSelected(Lcom/taxikey/passenger/data/model/Service;)V"
        }
    }
}
