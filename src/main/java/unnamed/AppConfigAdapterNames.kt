package unnamed

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// The settings fragment's adapter under the names the typename adapters call.
fun AppConfigAdapter.read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettings =
    fromJson(reader, customScalarAdapters)

fun AppConfigAdapter.write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettings) =
    toJson(writer, customScalarAdapters, value)
