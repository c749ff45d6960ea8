/*
 * Converts the loginCode payload between JSON and LoginCode: fromJson reads fields in any order by
 * their index in FIELD_NAMES, toJson writes all three in that order.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Reads and writes the loginCode payload: token, error and config, all nullable. */
object LoginCodeFieldAdapter : Adapter<LoginCode> {
    /**
     * The order of these names gives the indexes fromJson switches on.
     */
    val FIELD_NAMES = listOf("token", "error", "config")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginCode {
        var token: String? = null
        var error: String? = null
        var config: LoginConfig? = null
        while (true) {
            // Indexes 0 to 2 pick token, error and config; any other result ends the loop, so
            // fields absent from the JSON stay null and a repeated field keeps its last value.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> token = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters)
                1 -> error = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters)
                2 -> config = LoginConfigAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> return LoginCode(token, error, config)
            }
        }
    }

    /**
     * config is written even when null, through the nullable wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginCode) {
        writer.name("token")
        OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.token)
        writer.name("error")
        OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.error)
        writer.name("config")
        LoginConfigAdapter.obj(false).nullable().toJson(writer, customScalarAdapters, value.config)
    }
}
