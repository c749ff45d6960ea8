/*
 * Zero-argument Kotlin function bound to a payment methods presenter, with the kind chosen at
 * construction selecting one action. Kinds 0 to 3 log onStart or onEnd through the presenter's
 * logger. Kinds 4 and 5 show and hide the fragment's progress indicator, and any other kind sets
 * up the payment card. invoke runs dispatch for every kind and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnimationCallback extends LambdaBase implements Function0
{
    public final int kind;
    public final PaymentMethodsPresenter owner;
    
    public AnimationCallback(final PaymentMethodsPresenter owner, final int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
    
    public final void dispatch() {
        final int kind = this.kind;
        final PaymentMethodsPresenter paymentMethodsPresenter = this.owner;
        switch (kind) {
            // Kinds outside 0 to 5 land here, so a kind of 6 or -1 sets up the payment card.
            default: {
                paymentMethodsPresenter.setupPaymentCard();
                return;
            }
            case 5: {
                ((PaymentMethodsFragment)paymentMethodsPresenter.view).showProgress(false);
                return;
            }
            case 4: {
                ((PaymentMethodsFragment)paymentMethodsPresenter.view).showProgress(true);
                return;
            }
            case 3: {
                TaggedLogger.info$default(paymentMethodsPresenter.getLogger(), "onEnd", null, new Object[0], 6);
                return;
            }
            case 2: {
                TaggedLogger.info$default(paymentMethodsPresenter.getLogger(), "onStart", null, new Object[0], 6);
                return;
            }
            case 1: {
                TaggedLogger.info$default(paymentMethodsPresenter.getLogger(), "onEnd", null, new Object[0], 6);
                return;
            }
            case 0: {
                TaggedLogger.info$default(paymentMethodsPresenter.getLogger(), "onStart", null, new Object[0], 6);
                return;
            }
        }
    }
    
    @Override
    public final Object invoke() {
        // Every branch does the same thing: dispatch does the per-kind work, and invoke then
        // returns Unit to satisfy Function0.
        switch (this.kind) {
            default: {
                this.dispatch();
                return Unit.INSTANCE;
            }
            case 5: {
                this.dispatch();
                return Unit.INSTANCE;
            }
            case 4: {
                this.dispatch();
                return Unit.INSTANCE;
            }
            case 3: {
                this.dispatch();
                return Unit.INSTANCE;
            }
            case 2: {
                this.dispatch();
                return Unit.INSTANCE;
            }
            case 1: {
                this.dispatch();
                return Unit.INSTANCE;
            }
            case 0: {
                this.dispatch();
                return Unit.INSTANCE;
            }
        }
    }
}
