package unnamed

import com.google.android.gms.common.data.DataHolder
data class PaymentMethodSetInput(
    val paymentMethodSet: PaymentMethodSet?,
) : DataHolder {
    /**
     * Prints as Data(paymentMethodSet=...), the same form as the other input holders.
     */
    override fun toString(): String = "Data(paymentMethodSet=$paymentMethodSet)"
}
