/*
 * A function object that applies an OrderMode to a MapFragment's binding when invoked. Mode 0
 * shows or hides the greeting card and always sets its two texts from string resource ids in the
 * state. Any other mode shows or hides the mode-button card. When that card is visible, it colours
 * each taxi, delivery or shopping button blue100 if that flag is set, and white otherwise.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.taxikey.bratislava.abc.R

class ProfileCardBinder (private val owner: MapFragment,
                         private val visible: Boolean,
                         private val uiState: OrderMode,
                         private val mode: Int) : () -> Unit {

    override fun invoke() {

        when (mode) {
            0 -> {

                val cardHello = owner.binding.cardHello
                setBindingVisible(cardHello, visible)
                with (owner.binding.cardHello) {

                    (textHelloWhere as AppCompatTextView).setText(uiState.helloWhereRes)

                    (textEnter as AppCompatTextView).setText(uiState.enterRes)
                }
            }
            else -> {
                val layoutModeButtons: CardView
                layoutModeButtons = owner.binding.layoutModeButtons
                setViewVisible(layoutModeButtons, visible)
                // While the card is hidden, the button backgrounds are left unchanged.
                if (visible)
                    with (owner.binding) {
                        buttonTaxi.setBackgroundResource(if (uiState.isTaxi) R.color.blue100 else R.color.white)
                        buttonDelivery.setBackgroundResource(if (uiState.isDelivery) R.color.blue100 else R.color.white)
                        buttonShopping.setBackgroundResource(if (uiState.isShopping) R.color.blue100 else R.color.white)
                    }
            }
        }
    }

}
