/*
 * Serializes the LoginPhone mutation's variables. writeVariables writes the `attributes` key, and
 * LoginPhoneAttributesAdapter writes the fields inside it. obj() wraps the adapter so that it
 * opens and closes the JSON object. The adapter is write-only; fromJson always throws.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** Writes the variables of LoginPhone: `attributes`, an input object. */
fun JsonWriter.writeVariables(customScalarAdapters: CustomScalarAdapters, value: LoginPhoneMutation) {
    name("attributes")
    LoginPhoneAttributesAdapter.obj().toJson(this, customScalarAdapters, value.attributes)
}

/** Writes LoginPhoneAttributes; token and installationUuid only when present. */
object LoginPhoneAttributesAdapter : Adapter<LoginPhoneAttributes> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginPhoneAttributes =
        throw IllegalStateException("Input type used in output position")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginPhoneAttributes) {
        // hasSignedConsent and phone are required and are written first on every call.
        writer.name("hasSignedConsent")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasSignedConsent)
        writer.name("phone")
        StringAdapter.toJson(writer, customScalarAdapters, value.phone)
        // A Present token is written even when it holds null, while Absent leaves the key out. For
        // example, LoginPhoneAttributes(true, phone) yields only hasSignedConsent and phone.
        if (value.token is Optional.Present) {
            writer.name("token")
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.token.getOrNull())
        }
        if (value.installationUuid is Optional.Present) {
            writer.name("installationUuid")
            OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.installationUuid.getOrNull())
        }
    }
}
