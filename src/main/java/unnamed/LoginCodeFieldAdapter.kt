package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Reads and writes the loginCode payload: token and error, both nullable. */
object LoginCodeFieldAdapter : Adapter<LoginCode> {
    val FIELD_NAMES = listOf("token", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginCode {
        var token: String? = null
        var error: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> token = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters)
                1 -> error = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters)
                else -> return LoginCode(token, error)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginCode) {
        writer.name("token")
        OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.token)
        writer.name("error")
        OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.error)
    }
}
