/*
 * Confirms a Stripe SetupIntent with the card entered in the fragment's card widget. It first sets
 * PaymentConfiguration to the fragment's publishable key. It then builds confirm params from the
 * card params and the client secret, stores a new Stripe client on the fragment, and confirms
 * through that client, launched from the fragment.
 */
package unnamed

import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.view.CardInputWidget

class ConfirmSetupAction(
    val fragment: AddPaymentCardFragment
) : Function0<Unit> {
    override fun invoke() {
        val params = (fragment.binding.cardInputWidget as CardInputWidget).paymentMethodCreateParams
        // When the widget gives null params, nothing is configured or confirmed.
        params?.let { p ->
            // Configure the SDK with your Stripe publishable key so that it can make requests to the Stripe API
            PaymentConfiguration.init(
                fragment.requireContext(),
                fragment.stripeKey.value
            )
            val confirmParams2 = ConfirmSetupIntentParams
                .create(
                    p,
                    fragment.clientSecret.value
                )
            fragment.stripe = Stripe(
                fragment.requireContext(),
                fragment.stripeKey.value
            )
            fragment.stripe!!.confirmSetupIntent(
                fragment,
                confirmParams2
            )
        }
    }
}
