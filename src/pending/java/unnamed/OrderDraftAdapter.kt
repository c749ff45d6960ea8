/*
 * Converts OrderDraftPayload to and from JSON: __typename is handled by name, and the remaining
 * fields of the same object go through OrderDraftFields.
 */
package unnamed

object OrderDraftAdapter : Adapter<OrderDraftPayload> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderDraftPayload {
    var __typename: String? = null
    while (reader.selectName(RESPONSE_NAMES) == 0) {
      __typename = Adapters.RetainedFirst.fromJson(reader, customScalarAdapters)
    }
    // The object is read twice: after __typename is collected, rewind lets OrderDraftFields parse
    // it from the start; a missing __typename makes the !! throw.
    reader.rewind()
    val orderDraftFields = OrderDraftFields.fromJson(reader, customScalarAdapters)
    return OrderDraftPayload(
      __typename = __typename!!,
      orderDraftFields = orderDraftFields
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderDraftPayload) {
    writer.name("__typename")
    Adapters.RetainedFirst.toJson(writer, customScalarAdapters, value.__typename)
    OrderDraftFields.toJson(writer, customScalarAdapters, value.orderDraftFields)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename"
  )
}
