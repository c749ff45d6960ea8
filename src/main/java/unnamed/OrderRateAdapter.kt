/*
 * Converts the single "orderRate" field between JSON and OrderRate. Both directions delegate the
 * nested object to ErrorFieldAdapter, made nullable.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import unnamed.ErrorFieldAdapter2 as ErrorFieldAdapter

object OrderRateAdapter : Adapter<OrderRate> {
    private val FIELD_NAMES = listOf("orderRate")
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OrderRate
    ) {
        writer.name("orderRate")
        ErrorFieldAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.orderRate)
    }

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): OrderRate {
        var orderRate: OrderRateResult? = null
        while (true) {
            // Any selectName result other than 0 ends the loop. If the field never appears,
            // orderRate stays null.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> orderRate = ErrorFieldAdapter.obj(false).nullable().fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        return OrderRate(
            orderRate = orderRate
        )
    }

}
