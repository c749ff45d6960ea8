/*
 * Converts OrderPublish to and from JSON objects with two fields. The order field goes through
 * TypenameFragmentAdapter wrapped by w6 helpers, and the error field goes through w6.f.
 */
package unnamed

object OrderAdapter: t6<OrderPublish> {
    @JvmField
    val RESPONSE_NAMES = listOf("order", "error")

    override fun i(writer: j92, customScalarAdapters: sn0, value: OrderPublish) {
        writer.z("order")
        w6.b(
            w6.c(TypenameFragmentAdapter, true)
        ).i(writer, customScalarAdapters, value.order)
        writer.z("error")
        w6.f.i(writer, customScalarAdapters, value.error)
    }

    override fun y(reader: x82, customScalarAdapters: sn0): OrderPublish {
        var order: SingleOrderItem? = null
        var error: String? = null
        while (true) {
            // The result is an index into RESPONSE_NAMES, so fields can arrive in any order. Any
            // other result ends the loop, and a field that never appeared stays null.
            when(reader.v(RESPONSE_NAMES)) {
                0 -> order = w6.b(
                    w6.c(TypenameFragmentAdapter, true)
                ).y(reader, customScalarAdapters)
                1 -> error = w6.f.y(reader, customScalarAdapters)
                else -> break
            }
        }
        return OrderPublish(
            order,
            error
        )
    }
}
