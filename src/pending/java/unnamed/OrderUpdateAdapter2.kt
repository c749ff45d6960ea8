/*
 * Converts between JSON and OrderUpdateData, which holds one optional orderUpdate object. The
 * nested object goes through OrderUpdate_ResponseAdapter.OrderUpdate, wrapped so that it also
 * accepts null.
 */
package unnamed

internal object OrderUpdateAdapter2 : Adapter<OrderUpdateData> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "orderUpdate"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderUpdateData {
    var _orderUpdate: OrderUpdate? = null
    while(true) {
      // Only index 0 is handled; anything else ends the loop, and if orderUpdate never appears it
      // stays null.
      when(reader.selectName(RESPONSE_NAMES)){
        0 -> _orderUpdate = OrderUpdate_ResponseAdapter.OrderUpdate.obj(false).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return OrderUpdateData(
      orderUpdate = _orderUpdate
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OrderUpdateData
  ) {
    // The key is written even when orderUpdate is null.
    writer.name("orderUpdate")
    OrderUpdate_ResponseAdapter.OrderUpdate.obj(false).nullable().toJson(writer, customScalarAdapters, value.orderUpdate)
  }
}
