/*
 * Reads and writes OrderData as a JSON object with one nullable order field, handled by
 * MessagesAdapter. read keeps taking names while selectName matches order and stops at any other
 * result, so a missing key leaves order null.
 */
package unnamed

object OrderAdapter3 : Adapter<OrderData> {
    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderData) {
        writer.name(RESPONSE_KEYS[0])
        Adapters.nullable(Adapters.obj(MessagesAdapter, false)).write(writer, customScalarAdapters, value.order)
    }

    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderData {
        var order: Order? = null

        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> order = Adapters.nullable(Adapters.obj(MessagesAdapter, false)).read(reader, customScalarAdapters)
                else -> break
            }
        }

        return OrderData(order)
    }

    val RESPONSE_KEYS = kotlin.collections.listOf("order")
}
