/*
 * A bound function reference that takes a PaymentMethodOption and forwards it to its receiver's
 * setPaymentMethod, casting the receiver to FailedPaymentPresenter.
 */
package unnamed

class FunctionReferenceAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : BoundFunctionReference(arity, receiver, owner, name, signature, flags), (PaymentMethodOption) -> Unit {
    override fun invoke(p0: PaymentMethodOption) {
        (receiver as FailedPaymentPresenter).setPaymentMethod(p0)
    }
}
