/*
 * Converts PingData to and from a JSON object with one number field, "ping". toJson writes that
 * field, and fromJson reads names until one is not in KEYS, then builds the value.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object PingAdapter : Adapter<PingData> {
    private val KEYS: List<String> = listOf("ping")

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PingData,
    ) {
        writer.name("ping")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.ping)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PingData {
        var ping: Double? = null

        while (true) {
            // selectName gives the index of the name in KEYS, so 0 means "ping"; any other result
            // ends the loop.
            when (reader.selectName(KEYS)) {
                0 -> ping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If "ping" was absent or JSON null, the variable is still null here, and !! throws
        // NullPointerException.
        return PingData(ping = ping!!)
    }
}
