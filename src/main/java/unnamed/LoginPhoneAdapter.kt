/*
 * Serializes LoginPhoneInput as a single loginPhone key whose value goes through
 * LoginPhoneDataAdapter, and parses it back; the field may be null in both directions.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
/**
 * An adapter for the [LoginPhoneInput] type.
 */
object LoginPhoneAdapter : Adapter<LoginPhoneInput> {
    val RESPONSE_NAMES = listOf("loginPhone")
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginPhoneInput) {
        writer.name("loginPhone")
        // obj(false) frames the nested value as its own JSON object, and nullable writes null when
        // loginPhone is null.
        LoginPhoneDataAdapter.obj(false).nullable()
            .toJson(writer, customScalarAdapters, value.loginPhone)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginPhoneInput {
        var loginPhone: LoginPhone? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> loginPhone = LoginPhoneDataAdapter.obj(false).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If the key never appears, loginPhone stays null and no exception is raised.
        return LoginPhoneInput(loginPhone = loginPhone)
    }
}
