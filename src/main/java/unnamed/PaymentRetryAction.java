/*
 * Zero-argument callbacks bound to a FailedPaymentFragment, with kind choosing the behavior. Kinds
 * 0 and 1 run invokeAction and return Unit; any other kind builds a FailedPaymentPresenter from
 * the fragment's order and the fragment itself and returns it. In invokeAction, kind 0 subscribes
 * to a request for the presenter's payment method and feeds results to setPaymentMethod, while
 * other kinds log and retry the payment.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PaymentRetryAction extends LambdaBase implements Function0 {
   public final int kind;
   public final FailedPaymentFragment viewModel;

   public PaymentRetryAction(FailedPaymentFragment viewModel, int kind) {
      super(0);
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            invokeAction();
            return Unit.INSTANCE;
         case 1:
            invokeAction();
            return Unit.INSTANCE;
         default:
            FailedPaymentFragment.Companion companion = FailedPaymentFragment.Companion;
            FailedPaymentFragment viewModel = this.viewModel;
            Ride value = viewModel.getOrder();
            return new FailedPaymentPresenter(value, viewModel);
      }
   }

   public final void invokeAction() {
      int kind = this.kind;
      FailedPaymentFragment viewModel = this.viewModel;
      switch (kind) {
         case 0: {
            FailedPaymentFragment.Companion companion = FailedPaymentFragment.Companion;
            FailedPaymentPresenter presenter = viewModel.getViewModel();
            // The request is built from the router held in nextActionLazy and the current payment
            // method, and setPaymentMethod is passed as a method reference callback; adding the
            // subscription to the presenter's disposables means disposing that container also
            // cancels the request.
            DisposableKt.addTo(Clock.subscribeBy(AppUtils.createRequest((MainRouter)presenter.nextActionLazy.getValue(), presenter.paymentMethod, true), null, null, new FunctionReferenceAdapter(1, presenter, FailedPaymentPresenter.class, "setPaymentMethod", "setPaymentMethod(Lcom/taxikey/passenger/data/model/PaymentMethod;)V", 0), null, null, 59), presenter.getDisposables());
            return;
         }
         // Reached for kind 1, since invoke only calls invokeAction for kinds 0 and 1.
         default: {
            FailedPaymentFragment.Companion companion = FailedPaymentFragment.Companion;
            FailedPaymentPresenter presenter = viewModel.getViewModel();
            presenter.getLogger().info("retryPayment", null);
            presenter.payOrder(true);
            return;
         }
      }
   }
}
