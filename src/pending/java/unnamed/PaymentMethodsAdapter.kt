package unnamed

object PaymentMethodsAdapter: Adapter<PaymentMethodsData> {
    val RESPONSE_NAMES: List<String> = listOf("paymentMethods")

    override fun toJson(
        jsonWriter: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PaymentMethodsData
    ) {
        jsonWriter.z("paymentMethods")
        Adapters.a(Adapters.c(PaymentMethodItemAdapter, true)).c(jsonWriter, customScalarAdapters, value.paymentMethods)
    }

    override fun fromJson(
        jsonReader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PaymentMethodsData {
        var paymentMethods: List<*>? = null
        // Only index 0 of RESPONSE_NAMES is read; any other result ends the loop.
        loop@ while (true) {
            when (jsonReader.v(RESPONSE_NAMES)) {
                // A repeated paymentMethods key overwrites the earlier list.
                0 -> paymentMethods = Adapters.a(Adapters.c(PaymentMethodItemAdapter, true)).a(jsonReader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Throws NullPointerException if paymentMethods was never read.
        return PaymentMethodsData(paymentMethods!!)
    }
}
