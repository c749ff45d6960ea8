package unnamed

import com.apollographql.apollo3.api.Adapter as t6
import com.apollographql.apollo3.api.CustomScalarAdapters as sn0
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader as x82
import com.apollographql.apollo3.api.json.JsonWriter as j92

public object PingAdapter : t6<PingData> {
    private val KEYS: List<String> = listOf("ping")

    override fun toJson(
        writer: j92,
        customScalarAdapters: sn0,
        value: PingData,
    ) {
        writer.name("ping")
        DoubleAdapter.toJson(writer, customScalarAdapters, value.ping)
    }

    override fun fromJson(reader: x82, customScalarAdapters: sn0): PingData {
        var ping: Double? = null

        while (true) {
            // Stops at the first key not in KEYS; a repeated ping overwrites the earlier value.
            when (reader.selectName(KEYS)) {
                0 -> ping = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Throws if no ping value was read.
        return PingData(ping = ping!!)
    }
}
