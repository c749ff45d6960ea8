/*
 * Handles a polymorphic payment method: it reads __typename first, then reads the same object
 * again with PaymentMethodFragmentAdapter to get the fragment.
 */
package unnamed

internal object TypenameAdapter7 : Adapter<PaymentMethod> {

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethod) {
        writer.name("__typename")
        OperatorFactory.retainedFirst.write(writer, customScalarAdapters, value.typename)
        PaymentMethodFragmentAdapter.write(writer, customScalarAdapters, value.fragment)
    }

    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentMethod {
        var result: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> result = OperatorFactory.retainedFirst.read(reader, customScalarAdapters) as String?
                else -> break
            }
        }
        // Rewinds to the start of the object so the fragment adapter sees every field; if
        // __typename is missing, the !! below throws.
        reader.rewind()
        val fragment = PaymentMethodFragmentAdapter.read(reader, customScalarAdapters)
        return PaymentMethod(result!!, fragment)
    }

    val RESPONSE_NAMES = listOf("__typename")
}
