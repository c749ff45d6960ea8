/*
 * Reads and writes a LoginPhone as three JSON fields: deviceCode, userCodeLength and error. Both
 * string fields go through OperatorFactory.firstShared and the Int goes through secondShared, in
 * both directions.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
object DeviceCodeAdapter : Adapter<LoginPhone> {
    val FIELD_NAMES = listOf("deviceCode", "userCodeLength", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginPhone {
        var deviceCode: String? = null
        var userCodeLength: Int? = null
        var error: String? = null
        while (true) {
            // selectName gives the field's index in FIELD_NAMES, so fields can arrive in any
            // order, and one that never arrives stays null. Any other result ends the loop and
            // builds LoginPhone from whatever was read.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> deviceCode = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters) as String?
                1 -> userCodeLength = OperatorFactory.secondShared.fromJson(reader, customScalarAdapters) as Int?
                2 -> error = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters) as String?
                else -> return LoginPhone(deviceCode, userCodeLength, error)
            }
        }
    }

    /**
     * This writes only name and value pairs, always all three in FIELD_NAMES order, and passes
     * null values to the shared adapters. It does not begin or end the JSON object itself.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginPhone) {
        writer.name("deviceCode")
        val firstShared = OperatorFactory.firstShared
        firstShared.toJson(writer, customScalarAdapters, value.deviceCode)
        writer.name("userCodeLength")
        OperatorFactory.secondShared.toJson(writer, customScalarAdapters, value.userCodeLength)
        writer.name("error")
        firstShared.toJson(writer, customScalarAdapters, value.error)
    }
}
