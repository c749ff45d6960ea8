package unnamed;

import android.content.Context;

/** What FailedPaymentPresenter asks of its screen (FailedPaymentFragment). */
public interface PaymentView {
    Context getContext();

    void showLoading();

    void hideLoading();

    void showPaymentError(String error);
}
