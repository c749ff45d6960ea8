/*
 * Converts an OrderUpdate to and from the order and error fields of a JSON object the caller has
 * already opened.
 */
package unnamed

object OrderResultAdapter : Adapter<OrderUpdate> {
    @JvmField
    val FIELD_NAMES: List<String> = listOf("order", "error")

    /**
     * Both names are always written in FIELD_NAMES order, null values included.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderUpdate) {
        with(writer) {
            name("order")
            OrderDataAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.order)
            name("error")
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.error)
        }
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderUpdate {
        var order: UpdatedOrder? = null
        var error: String? = null

        // Both fields are optional: an absent one stays null, a repeated key keeps its last value,
        // and any selectName result other than 0 or 1 ends the loop.
        loop@ while(true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> order = OrderDataAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                1 -> error = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return OrderUpdate(order = order, error = error)
    }
}
