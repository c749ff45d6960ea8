/*
 * Converts OrderRateResult to and from JSON. The object has a single nullable "error" field. Both
 * directions pass the field value through BuiltInAdapters.firstShared.
 */
package unnamed

import com.apollographql.apollo3.api.CustomScalarAdapters as ScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader as ResponseReader
import com.apollographql.apollo3.api.json.JsonWriter as ResponseWriter

object ErrorFieldAdapter2 : ResponseAdapter<OrderRateResult> {
    @JvmField
    val ERROR_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: ResponseReader, customScalarAdapters: ScalarAdapters): OrderRateResult {
        var error: kotlin.String? = null

        // Selector 0 means the next name is "error". A repeated "error" overwrites the earlier
        // value. Any other selector ends the loop, so error stays null if the field never appears.
        while (true) {
            val selector = reader.selectName(ERROR_NAMES)
            when (selector) {
                0 -> {
                    error = BuiltInAdapters.firstShared.fromJson(reader, customScalarAdapters)
                }

                else -> {
                    break
                }
            }
        }

        return OrderRateResult(error)
    }

    override fun toJson(
        writer: ResponseWriter,
        customScalarAdapters: ScalarAdapters,
        value: OrderRateResult
    ) {
        // The name is always written, even when error is null. How a null value is encoded is left
        // to the adapter.
        writer.name("error")
        BuiltInAdapters.firstShared.toJson(writer, customScalarAdapters, value.error)
    }
}
