/*
 * Reads and writes a response object whose single field, "orders", is a list of rides handled by
 * RideAdapter.
 */
package unnamed

import kotlin.collections.listOf

object OrdersAdapter : ResponseAdapter<RideListResponseData> {
    val RESPONSE_NAMES = listOf("orders")

    override fun fromJson(reader: JsonResponseReader, customScalarAdapters: ScalarAdapterRegistry): RideListResponseData {
        var orders: List<RideListItem>? = null
        // The loop runs while selectName reports index 0, the only name in RESPONSE_NAMES. If
        // "orders" appears twice, the last list read wins.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            orders = BuiltInAdapters.list(BuiltInAdapters.objectOf(RideAdapter, true)).readList(reader, customScalarAdapters)
        }

        // Throws NullPointerException when no "orders" field was read.
        return RideListResponseData(orders!!)
    }

    override fun toJson(writer: JsonResponseWriter, customScalarAdapters: ScalarAdapterRegistry, value: RideListResponseData) {
        writer.name("orders")
        BuiltInAdapters.list(BuiltInAdapters.objectOf(RideAdapter, true)).writeList(writer, customScalarAdapters, value.orders)
    }
}
