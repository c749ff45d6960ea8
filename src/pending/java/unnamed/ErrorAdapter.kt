/*
 * Reads and writes an OrderFeedback whose only field is a nullable "error" string.
 */
package unnamed

import kotlin.collections.listOf

object ErrorAdapter : ResponseAdapter<OrderFeedback> {
    val RESPONSE_NAMES = listOf("error")

    override fun fromJson(reader: JsonResponseReader, customScalarAdapters: ScalarAdapterRegistry): OrderFeedback {
        var error: String? = null
        // If "error" repeats, the last value wins.
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            error = BuiltInAdapters.NullableStringAdapter.fromJson(reader, customScalarAdapters) as String?
        }

        // A missing "error" field leaves error null, so OrderFeedback is built with null rather
        // than the read failing.
        return OrderFeedback(error)
    }

    override fun toJson(writer: JsonResponseWriter, customScalarAdapters: ScalarAdapterRegistry, value: OrderFeedback) {
        writer.name("error")
        BuiltInAdapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.error)
    }
}
