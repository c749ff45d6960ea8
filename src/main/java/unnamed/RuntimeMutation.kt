/*
 * Defines an Apollo GraphQL mutation that sends a RuntimeAttributesInput and parses the reply as
 * ErrorResponse. The Apollo client takes the id, name and document from it, writes its variables
 * through serializeVariables and decodes the response with the adapter.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * As a data class, two instances are equal when their attributes are equal.
 */
data class RuntimeMutation(
    val attributes : RuntimeAttributesInput,
) : Mutation<ErrorResponse> {
    companion object : SharedCompanion(8, 0)

    /**
     * Constant operation identifier; Apollo can send it in place of the full document text.
     */
    override fun id() : String = "e86fa62ac8c74207a0c3ba6aa9cb3557c4579de43de01ab5788cc4fe231dcc71"

    override fun name() : String = "RuntimeMutation"

    // Operation document
    override fun document() : String = Companion.document()

    /**
     * The root field is named "data" and typed as the schema's Mutation root object.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    // Writes the mutation variables
    override fun serializeVariables(writer : JsonWriter, customScalarAdapters : CustomScalarAdapters) {
        // Passes the whole operation so the helper can write its input as JSON variables.
        PackedSize2.writeVariables(writer, customScalarAdapters, this)
    }

    // Response adapter
    override fun adapter() : Adapter<ErrorResponse> = RuntimeMutationResponseAdapter.data.obj(false)
}
