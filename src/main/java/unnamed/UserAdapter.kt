/*
 * Reads and writes the Apollo response object whose only field is "user", and passes the field's
 * value to RecordTypenameAdapter wrapped through OperatorFactory.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.User as UserInfo
internal object UserAdapter : Adapter<UserData> {

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserData) {
        writer.name("user")
        OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(RecordTypenameAdapter, true)).toJson(writer, customScalarAdapters, value.user)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserData {
        var result: UserInfo? = null
        while (true) {
            // selectName gives 0 for "user"; any other name, or the end of the object, stops the
            // loop, and a missing field leaves the user null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    result = OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(RecordTypenameAdapter, true)).fromJson(reader, customScalarAdapters) as UserInfo?
                    continue
                }
                else -> break
            }
        }
        return UserData(result)
    }

    val RESPONSE_NAMES = listOf("user")
}
