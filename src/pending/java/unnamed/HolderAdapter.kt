/*
 * Apollo JSON adapter for PaymentMethod2. It reads __typename, then rewinds so
 * PaymentMethodFragmentAdapter parses the same object into the fragment. toJson writes __typename
 * followed by the fragment's fields.
 */
package unnamed

object HolderAdapter : Adapter<PaymentMethod2> {
    @JvmField
    val ROOT_FIELDS: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethod2 {
        var typename: String? = null
        while (true) {
            // Any result other than 0, the index of __typename, ends the loop.
            when (reader.selectName(ROOT_FIELDS)) {
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Rewinding lets the fragment adapter read the fields that were passed over here.
        reader.rewind()
        val paymentMethodFragment = PaymentMethodFragmentAdapter.fromJson(reader, customScalarAdapters)
        // If no __typename was read, the !! throws NullPointerException.
        return PaymentMethod2(typename = typename!!, paymentMethodFragment = paymentMethodFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethod2) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PaymentMethodFragmentAdapter.toJson(writer, customScalarAdapters, value.paymentMethodFragment)
    }
}
