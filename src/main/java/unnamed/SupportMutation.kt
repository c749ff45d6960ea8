/*
 * Sends the Support mutation with optional form attributes and reads its answer as an untyped map.
 * SupportMutation supplies the document and writes the variables through ContactInputAdapter, but
 * only when they are present. ProfileDataAdapter turns the response's data object into
 * ProfileData, which holds support's id and error as a Map.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Mutation Support: sends the help form (ContactInputAdapter writes the attributes) and answers the
 * support request's id, or its error (stubs/server schema.graphqls).
 */
class SupportMutation(val attributes: Optional<SupportAttributes>) : Mutation<ProfileData> {
    override fun document(): String = DOCUMENT

    override fun name(): String = "Support"

    override fun id(): String = "9575fa10dcaba6ae53be5ba4c2698389d679cd42ab90b68bec40a15cc661dc25"

    override fun adapter(): Adapter<ProfileData> = ProfileDataAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // An Absent value writes no attributes key at all, so the variables object stays empty.
        // The value type is non-null, so a present value is never null.
        if (attributes is Optional.Present) {
            writer.name("attributes")
            ContactInputAdapter.obj(false).toJson(writer, customScalarAdapters, attributes.value)
        }
    }

    companion object {
        /**
         * The backslashes keep Kotlin from reading $attributes as a string template. name() must
         * match the operation name Support.
         */
        const val DOCUMENT = "mutation Support(\$attributes: SupportAttributes) { support(attributes: \$attributes) { id error } }"
    }
}

/** The support mutation's data: the request's `{ id error }`. */
class ProfileData(val support: Map<*, *>?) : Mutation.Data

object ProfileDataAdapter : Adapter<ProfileData> {
    val NAMES = listOf("support")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileData {
        var support: Map<*, *>? = null
        while (true) {
            // The loop keeps going while selectName finds support (index 0). Any other result ends
            // reading and returns what was read, with support left null if it never came.
            when (reader.selectName(NAMES)) {
                // AnyAdapter reads a JSON object as a map, so a support value that is not an
                // object fails this cast.
                0 -> support = AnyAdapter.nullable().fromJson(reader, customScalarAdapters) as Map<*, *>?
                else -> return ProfileData(support)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileData) {
        writer.name("support")
        AnyAdapter.nullable().toJson(writer, customScalarAdapters, value.support)
    }
}
