/*
 * Callback run with a newly created PaymentCard: it logs, ends the fragment's flow, and then
 * passes the card on.
 */
package unnamed

class PaymentCardSubmitHandler(
  private val owner: AddPaymentCardPresenter,
) : Function1<PaymentCard, Unit> {

  override operator fun invoke(value: PaymentCard) {
    val view = owner.view as AddPaymentCardFragment
    view.logger.info("finish")
    view.finishFlow()
    view.onPaymentCardCreated(value)
  }
}
