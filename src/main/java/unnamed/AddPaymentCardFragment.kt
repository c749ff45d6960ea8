/*
 * Lets the user enter a payment card and registers it first with Stripe, then with the app's own
 * card service. The submit button is enabled only while the card widget reports valid input. A
 * click turns the card into payment-method params and confirms the setup intent for clientSecret,
 * using a Stripe client built from stripeKey. Stripe answers through onSuccess or onError, either
 * directly or through onActivityResult forwarding to the stored client. A succeeded intent becomes
 * an AddPaymentCardMutation whose outcome goes to the presenter, while Stripe-side failures end in
 * showError. binding must be set in onCreateView before onViewCreated and the callbacks touch it.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.exception.CardException
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.StripeIntent
import com.stripe.android.view.CardValidCallback
import com.taxikey.bratislava.abc.R
import io.reactivex.rxkotlin.addTo
import java.util.Calendar
import java.util.TimeZone

class AddPaymentCardFragment : BaseRxFragment("AddPaymentCardViaStripeFragment"), PaymentCardListener,
    CardValidCallback, ApiResultCallback<SetupIntentResult> {

    companion object

    /**
     * Both come from the fragment arguments through ArgumentDelegateProvider and are read only
     * when submit is clicked.
     */
    private val stripeKey: String by ArgumentDelegateProvider(17)
    private val clientSecret: String by ArgumentDelegateProvider(18)

    private val viewModel: AddPaymentCardPresenter by lazy { AddPaymentCardPresenter(this) }

    /**
     * Kept so onActivityResult can pass Stripe's result back to the client that started the
     * confirmation; until the first submit it is null and such results are dropped.
     */
    private var stripe: Stripe? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return FragmentAddPaymentCardViaStripeBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appbar.secondaryView.text = getString(R.string.screen_new_card_title)
        binding.appbar.btnBack.setupClick(logger, "back") { requireActivity().onBackPressed() }
        // Stays off until onInputChanged receives isValid true from the card widget.
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.setupClick(logger, "submit") {
            // An incomplete card yields null params, so the click does nothing; each valid click
            // builds a new Stripe client and replaces the stored one.
            val params = binding.cardInput.paymentMethodCreateParams ?: return@setupClick
            val client = Stripe(requireContext(), stripeKey)
            stripe = client
            client.confirmSetupIntent(this, ConfirmSetupIntentParams.create(params, clientSecret))
        }

        binding.cardInput.postalCodeEnabled = false
        binding.cardInput.setCardValidCallback(this)

        viewModel.attach()
    }

    override fun onDetach() {
        viewModel.detach()
        releaseViews()
        super.onDetach()
    }

    private lateinit var binding: FragmentAddPaymentCardViaStripeBinding
    override fun onInputChanged(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
        binding.btnSubmit.isEnabled = isValid
    }

    fun showError(cardError: CardError) {
        logger.i("showError $cardError")
        postAction { showWaiting(false) }
        reportFailure(logger, "payment-card-error", null, cardError.errorDetail())
    }

    override fun onSuccess(result: SetupIntentResult) {
        logger.i("onSuccess")
        postAction { showWaiting(false) }

        val handle = result.intent
        // Any other status is reported through showError, preferring the decline code over the
        // generic code; both may be absent.
        if (handle.status === StripeIntent.Status.Succeeded) {
            val card = handle.paymentMethod?.card ?: return
            val stripeId = handle.paymentMethodId ?: return
            viewModel.logger.i("addPaymentCard $stripeId")
            val suffix = card.last4 ?: ""
            // The card stays valid until the last day of its expiry month.
            val validUntil = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Month is zero-based, so expiryMonth 2 sets index 1, the first of February; adding a
            // month gives March 1 and stepping back a day gives February's last day.
            validUntil.set(card.expiryYear ?: 1, (card.expiryMonth ?: 1) - 1, 1, 0, 0, 0)
            validUntil.add(Calendar.MONTH, 1)
            validUntil.add(Calendar.DAY_OF_MONTH, -1)
            val validity = viewModel.validityFormat.format(validUntil.time)
            val repository = viewModel.paymentCardRepository.value as PaymentCardRepositoryImpl
            val brand = card.brand.code
            val service = repository.service.value as PaymentCardServiceImpl
            val request = AddPaymentCardMutation(brand, suffix, validity, stripeId)
            val client = service.client()
            val observable = rxCall(client.mutate(request)).toObservable()
            val startMillis = nowMillis()
            observable.singleOrError()
                .flatMap { trackApiCall("add-payment-card", startMillis, it) }
                .flatMap(AddPaymentCardResultMapper)
                .doAfterSuccess { repository.refreshCards() }
                .applySchedulers()
                .subscribeSafely(
                    onStart = { viewModel.onAddCardStarted() },
                    onSuccess = { viewModel.onCardAdded(it) },
                    onError = { viewModel.onAddCardFailed(it) },
                )
                .addTo(viewModel.disposables)
        } else {
            showError(CardError(handle.lastSetupError?.let { it.declineCode ?: it.code }))
        }
    }

    override fun onError(cause: Exception) {
        logger.logVerboseThrowable("onError", cause)
        showError(CardError((cause as? CardException)?.let { it.declineCode ?: it.code }))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (stripe ?: return).onSetupResult(requestCode, data, this)
    }
}
