/*
 * Converts the orderUpdate response object to and from JSON. The nested value is handed to
 * SingleErrorDataAdapter, wrapped so that null is allowed.
 */
package unnamed

object OrderUpdateAdapter4 : Adapter<SingleErrorRequestData> {
    val RESPONSE_NAMES = listOf("orderUpdate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SingleErrorRequestData {
        var orderUpdate: SingleErrorData? = null
        while (true) {
            // Index 0 is orderUpdate; any other result ends the loop, so a response without that
            // field yields a null orderUpdate.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> orderUpdate = SingleErrorDataAdapter.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SingleErrorRequestData(orderUpdate = orderUpdate)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        `value`: SingleErrorRequestData
    ) {
        writer.name("orderUpdate")
        SingleErrorDataAdapter.obj().nullable()
            .toJson(writer, customScalarAdapters, value.orderUpdate)
    }
}
