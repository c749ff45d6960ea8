/*
 * Serializes the LoginCode mutation's variables to JSON. writeVariables writes the single
 * `attributes` key and hands the body to LoginCodeBodyAdapter. obj() wraps that adapter so the
 * body's fields land inside one JSON object. The adapter only writes; reading throws.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Writes the variables of LoginCode: `attributes`, an input object. */
fun JsonWriter.writeVariables(customScalarAdapters: CustomScalarAdapters, value: LoginCodeMutation) {
    name("attributes")
    LoginCodeBodyAdapter.obj().toJson(this, customScalarAdapters, value.attributes)
}

/** Writes LoginCodeBody; clickId and referralCode only when present. */
object LoginCodeBodyAdapter : Adapter<LoginCodeBody> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginCodeBody =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginCodeBody) {
        // Optional.Absent leaves the key out altogether, while Optional.Present(null) still writes
        // clickId, so an absent value and an explicit null stay distinct.
        if (value.clickId is Optional.Present) {
            writer.name("clickId")
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.clickId.getOrNull())
        }
        if (value.referralCode is Optional.Present) {
            writer.name("referralCode")
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.referralCode.getOrNull())
        }
        // deviceCode and userCode are required and are written on every call, after any optional
        // keys.
        writer.name("deviceCode")
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceCode)
        writer.name("userCode")
        StringAdapter.toJson(writer, customScalarAdapters, value.userCode)
    }
}
