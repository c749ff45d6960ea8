package unnamed

object PaymentCardAddAdapter : t6<PaymentCardAddInput> {
    @JvmField
    val RESPONSE_NAMES: List<String> = listOf("paymentCardAdd")

    /**
     * Writes the one field under its response name, using the same nested adapter that y reads
     * with.
     */
    override fun i(writer: j92, customScalarAdapters: sn0, value: PaymentCardAddInput) {
        writer.z("paymentCardAdd")
        w6.b(w6.c(PaymentCardAddResultAdapter, false)).i(writer, customScalarAdapters, value.paymentCardAdd)
    }

    override fun y(reader: x82, customScalarAdapters: sn0): PaymentCardAddInput {
        var paymentCardAdd: PaymentCardAddResult? = null
        loop@ while (true) {
            // A result of 0 reads paymentCardAdd; any other result ends the loop.
            when (reader.v(RESPONSE_NAMES)) {
                0 -> paymentCardAdd = w6.b(w6.c(PaymentCardAddResultAdapter, false)).y(reader, customScalarAdapters) as PaymentCardAddResult?
                else -> break@loop
            }
        }
        // The result stays null when the field never appears.
        return PaymentCardAddInput(paymentCardAdd = paymentCardAdd)
    }
}
