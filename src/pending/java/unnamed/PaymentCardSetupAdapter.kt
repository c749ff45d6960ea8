package unnamed

import kotlin.collections.listOf

object PaymentCardSetupAdapter:t6<PaymentCardSetupRoot> {
    override fun y(reader: x82, customScalarAdapters: sn0): PaymentCardSetupRoot {
        var _paymentCardSetup: PaymentCardSetup2? = null
        while (true) {
            // Any result other than 0 ends the loop; paymentCardSetup stays null if the field
            // never appears.
            when (reader.v(RESPONSE_NAMES)) {
                0 -> _paymentCardSetup = w6.b(w6.c(PaymentSetupAdapter, false)).y(reader, customScalarAdapters)
                else -> break
            }
        }

        return PaymentCardSetupRoot(
            paymentCardSetup = _paymentCardSetup
        )
    }

    override fun i(writer: j92, customScalarAdapters: sn0, value: PaymentCardSetupRoot) {
        writer.z("paymentCardSetup")
        w6.b(w6.c(PaymentSetupAdapter, false)).i(writer, customScalarAdapters, value.paymentCardSetup)
    }

    /**
     * Position 0 here must match the 0 branch in y.
     */
    val RESPONSE_NAMES = listOf("paymentCardSetup")
}
