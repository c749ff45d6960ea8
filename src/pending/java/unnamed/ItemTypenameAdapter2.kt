/*
 * Converts PaymentCard2 to and from JSON as a __typename string plus payment card fragment fields,
 * all in one JSON object. Reading first scans for __typename, then rewinds and lets
 * CardDataAdapter read the same object again.
 */
package unnamed

object ItemTypenameAdapter2 : Adapter<PaymentCard2> {
  val KEYS = listOf("__typename")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PaymentCard2,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // Fragment fields are written into the same object right after __typename, not nested.
    CardDataAdapter.toJson(writer, customScalarAdapters, value.paymentCardFragment)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentCard2 {
    var __typename = null as String?
    while (true) {
      // The loop stops at the first name outside KEYS, leaving the rest for the fragment adapter.
      when (reader.selectName(KEYS)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val typename = __typename
    // Rewinding lets CardDataAdapter see the whole object, including fields the loop skipped.
    reader.rewind()
    val paymentCardFragment = CardDataAdapter.fromJson(reader, customScalarAdapters)
    // The !! throws when the object had no __typename.
    return PaymentCard2(__typename = typename!!, paymentCardFragment = paymentCardFragment)
  }
}
