/*
 * Converts PaymentMethodSetInput to and from JSON as an object with one nullable
 * "paymentMethodSet" field, which ResultAdapter2 encodes.
 */
package unnamed

object PaymentMethodSetAdapter : Adapter<PaymentMethodSetInput> {
  val KEYS = listOf("paymentMethodSet")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
                      value: PaymentMethodSetInput) {
    writer.name("paymentMethodSet")
    // The value may be null, so the field is always written, possibly as JSON null.
    Adapters.nullable(Adapters.obj(ResultAdapter2, false))
        .toJson(writer, customScalarAdapters, value.paymentMethodSet)
  }

  override fun fromJson(reader: JsonReader,
                        customScalarAdapters: CustomScalarAdapters): PaymentMethodSetInput {
    var paymentMethodSet = null as PaymentMethodSet?
    while (true) {
      // Reading stops at the first name other than "paymentMethodSet".
      when (reader.selectName(KEYS)) {
        0 -> paymentMethodSet = Adapters.nullable(Adapters.obj(ResultAdapter2, false))
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the key was absent, paymentMethodSet stays null and no error is raised.
    return PaymentMethodSetInput(paymentMethodSet = paymentMethodSet)
  }
}
