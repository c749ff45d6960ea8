/*
 * Updates the map screen's payment-method views from a destructured payment state, and a card
 * takes priority over a billing unit. A card's brand code picks a Stripe CardBrand. Its icon goes
 * on both the card brand view and the payment-method text, and the card suffix becomes the text.
 * Otherwise a billing unit shows the invoice icon with its name. With neither, the cash icon and
 * cash label appear.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView

import com.stripe.android.model.CardBrand
import com.taxikey.bratislava.abc.R

internal class PaymentMethodIconUpdater(
        private val state: PaymentMethod3,
        private val fragment: MapFragment
) : () -> Unit {
    override fun invoke() {
        val (paymentCard: PaymentCard?, billingUnit: BillingUnit?) = state
        val binding = fragment.binding
        if (paymentCard != null) {
            val brand = CardBrand.fromCode(paymentCard.brand)
            val iconResId = brand.icon
            // Passing zeros for the other three positions leaves only a start drawable and clears
            // any top, end or bottom one.
            binding.cardLayout.cardBrandView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            (binding.paymentMethodLayout.paymentMethodText as AppCompatTextView)
                    .setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            (binding.paymentMethodLayout.paymentMethodText as AppCompatTextView).text = paymentCard.suffix
        } else if (billingUnit != null) {
            val iconResId = R.drawable.ic_button_invoice
            (binding.paymentMethodLayout.paymentMethodText as AppCompatTextView)
                    .setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            (binding.paymentMethodLayout.paymentMethodText as AppCompatTextView).text = billingUnit.name
        } else {
            val iconResId = R.drawable.ic_button_cash
            (binding.paymentMethodLayout.paymentMethodText as AppCompatTextView)
                    .setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            (binding.paymentMethodLayout.paymentMethodText as AppCompatTextView).text =
                    fragment.getString(R.string.payment_cash)
        }
    }
}
