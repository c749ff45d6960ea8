/*
 * Reads and writes the order-pay JSON object for Apollo, using the same nested adapter for order
 * in both directions so parsing and writing stay symmetric.
 */
package unnamed

object OrderPayAdapter : Adapter<OrderPayMutation.OrderPay> {
    val RESPONSE_NAMES: List<String> = listOf("order", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OrderPayMutation.OrderPay {
        var order: OrderPayMutation.Order? = null
        var error: String? = null

        while (true) {
            // selectName returns an index into RESPONSE_NAMES, so 0 is order and 1 is error; any
            // other result ends the loop and builds the object, with unseen fields left null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> order = Adapters.wrapPlain(Adapters.wrapBoolean(OrderDataAdapter, true)).fromJson(reader, customScalarAdapters)
                1 -> error = Adapters.firstShared.fromJson(reader, customScalarAdapters)
                else -> return OrderPayMutation.OrderPay(order, error)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OrderPayMutation.OrderPay) {
        // Both keys are always written, even when their values are null.
        writer.name("order")
        Adapters.wrapPlain(Adapters.wrapBoolean(OrderDataAdapter, true)).toJson(writer, customScalarAdapters, value.order)
        writer.name("error")
        Adapters.firstShared.toJson(writer, customScalarAdapters, value.error)
    }
}
