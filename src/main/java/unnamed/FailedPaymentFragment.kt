/*
 * Shows a ride whose payment failed and lets the user choose a card or retry. The summary shows
 * the date, pickup, dropoff, payment method and fare. The presenter is built lazily, and Stripe
 * activity results go back to it as the payment callback. While a payment runs, showLoading and
 * hideLoading toggle the spinner and the pay button together. A payment error hides loading, shows
 * an error dialog and, when that dialog succeeds, runs the same action as tapping the card
 * details. Stripe must be assigned before any activity result arrives.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.stripe.android.Stripe
import com.stripe.android.model.CardBrand
import com.taxikey.bratislava.abc.R

import io.reactivex.rxkotlin.addTo

internal class FailedPaymentFragment : BaseFragment("FailedPaymentFragment"), PaymentView {

    companion object {}

    val viewModel by lazy {
        // The presenter comes from invoking PaymentRetryAction in mode 2 and casting the result. A
        // result of another type throws ClassCastException on first access.
        PaymentRetryAction(this, 2)() as FailedPaymentPresenter
    }

    val order by extra<Ride>()
    lateinit var stripe: Stripe
    private lateinit var binding: FragmentFailedPaymentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View? {
        super.onCreateView(inflater, container, bundle)
        val binding = FragmentFailedPaymentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching before super lets the presenter stop calling view methods that touch the
        // binding of a view being destroyed.
        viewModel.detach()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.info("onActivityResult $requestCode $resultCode $data")

        // Pass the activity result to the Stripe Android SDK
        stripe.onPaymentResult(requestCode, data, viewModel)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        binding.appbar.secondaryView
            .setText(R.string.screen_failed_payment_title)
        binding.appbar.btnBack.hide()

        // Both click handlers log under their tag and run PaymentRetryAction in mode 0 or mode 1.
        // No other logic sits in the fragment.
        binding.layoutCardCetails.setClickListener(logger, "choose-card") {
            PaymentRetryAction(this, 0)()
        }
        binding.btnChooseCard.setClickListener(logger, "retry-payment") {
            PaymentRetryAction(this, 1)()
        }

        bindOrder(order)
    }

    override fun showLoading() {
        binding.progressSpinner.show()
        // Disabling the button blocks a second tap while a request is pending. hideLoading
        // re-enables it.
        binding.btnChooseCard.isEnabled = false
    }

    override fun hideLoading() {
        binding.progressSpinner.hide()
        binding.btnChooseCard.isEnabled = true
    }

    override fun showPaymentError(error: String?) {
        logger.info("showPaymentError $error")
        val message = PaymentError(error).code()
        // Loading is hidden first so the button is enabled again behind the dialog.
        hideLoading()
        showError(logger, "error", message = message)
            .subscribeSafely(onSuccess = { PaymentRetryAction(this, 0)() }, onError = { ActionCallback(this, 0)(it) })
            .addTo(disposables)
    }

    fun bindOrder(order: Ride) {
        // A fragment with no context, for example when detached, skips binding entirely.
        val context = context ?: return

        val payment = order.payment
        val card = payment.paymentCard
        val billingUnit = payment.billingUnit

        binding.apply {
            when {
                order.startTs != null -> {
                    txtOrderDate.text = context.formatDate(order.startTs)
                    txtOrderDate.show()
                }
                else -> txtOrderDate.hide()
            }

            when {
                order.pickup?.name != null -> {
                    txtOrderPickupName.text = order.pickup.name
                    txtOrderPickupName.show()
                }
                else -> txtOrderPickupName.hide()
            }

            when {
                order.dropoff?.name != null -> {
                    txtOrderDropoffName.text = order.dropoff.name
                    txtOrderDropoffName.show()
                }
                else -> txtOrderDropoffName.hide()
            }

            when {
                // Branches are tried in order: card, then billing unit, then cash when neither
                // flag is set. If a flag is set but its object is null, the else branch leaves the
                // previous icon and texts as they were.
                payment.hasPaymentCard() && card != null -> {
                    val brand = CardBrand.fromCode(card.brand)
                    imgCardBrand.setImageDrawable(context.loadDrawable(brand.icon))
                    txtCardSuffix.text = card.suffix

                    val validity = card.validity
                    when {
                        validity == null -> txtCardValidity.hide()
                        else -> {
                            // Validity is read as "year-month". For example, "12-3" is shown as
                            // "03/12". Non-numeric parts throw NumberFormatException, and a string
                            // without a dash throws on destructuring.
                            val (year, month) = validity.split("-").toTypedArray()
                            txtCardValidity.text = "%02d/%d".format(month.toInt(), year.toInt())
                            txtCardValidity.show()
                        }
                    }
                }
                payment.hasBillingUnit() && billingUnit != null -> {
                    imgCardBrand.setImageDrawable(context.loadDrawable(R.drawable.ic_button_invoice))
                    txtCardSuffix.text = billingUnit.name
                    txtCardValidity.hide()
                }
                !payment.hasPaymentCard() && !payment.hasBillingUnit() -> {
                    imgCardBrand.setImageDrawable(context.loadDrawable(R.drawable.ic_button_cash))
                    txtCardSuffix.text = "????"
                    txtCardValidity.hide()
                }
                else -> Unit
            }

            // A missing fare puts an empty string into the "fare" placeholder, so the button still
            // shows the pay label.
            val fare = (order.fare)?.formatted ?: ""
            val value = getString(R.string.button_pay)
                .replacePlaceholder("fare", fare)
            btnChooseCard.text = value
        }
    }
}
