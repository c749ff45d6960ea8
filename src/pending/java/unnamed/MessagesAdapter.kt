/*
 * Reads and writes an Order as JSON with one field, messages, which holds a list of nullable
 * objects handled through TypenameAdapter8.
 */
package unnamed

object MessagesAdapter : ResponseAdapter<Order> {
    private val FIELDS = listOf("messages")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Order) {
        writer.name("messages")
        listAdapter(
            objectAdapter(TypenameAdapter8, true)
        ).toJson(writer, customScalarAdapters, value.messages)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Order {
        var messages: List<VendorMessage?>? = null

        // Any name other than messages ends the loop. If the field never appeared, messages!!
        // throws.
        loop@ while (true) {
            when (reader.selectName(FIELDS)) {
                0 -> messages = listAdapter(
                    objectAdapter(TypenameAdapter8, true)
                ).fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return Order(
            messages = messages!!
        )
    }
}
