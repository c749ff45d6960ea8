/*
 * Describes a GraphQL mutation for the Apollo client that carries one contentType variable. The
 * client takes the response adapter, document text, root field and variable serialization from
 * these overrides. id and name return fixed constants held in the companion.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

data class ScreenshotPresignMutation(
    val contentType: ContentType
) : Mutation<ScreenshotPresignData> {
    override fun adapter(): Adapter<ScreenshotPresignData> {
        return Adapters.wrapBoolean(ScreenshotPresignAdapter, false)
    }

    override fun document(): String {
        return VERSION.version()
    }

    /**
     * The root field is named data and typed as the Mutation object.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    /**
     * Variables are written by a shared helper that reads contentType from this instance.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VariablesAdapters.serializeScreenshotPresign(writer, customScalarAdapters, this)
    }

    override fun id(): String {
        return ID
    }

    override fun name(): String {
        return OPERATION_NAME
    }

    companion object {
        /**
         * Fixed operation identifier returned by id().
         */
        val ID: String = "b1f907a68e2fc4ad419a6085b5ca1d8d17000095d8e411564917d3bccd7ac92f"
        val OPERATION_NAME: String = "ScreenshotPresign"
        val VERSION: ObjectAdapter5 = ObjectAdapter5(9, 0)
    }
}
