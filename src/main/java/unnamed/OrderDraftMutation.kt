/*
 * Apollo mutation built from a mode string and pickup and dropoff PlaceAttributes. Apollo parses
 * the response through the adapter, takes the query text from the shared OPERATION companion, and
 * writes the three constructor values as variables through VariablesSerializer. id and name return
 * fixed strings, so every instance reports the same operation identity whatever its variables.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

data class OrderDraftMutation(
    val mode: String,
    val pickup: PlaceAttributes,
    val dropoff: PlaceAttributes
) : Mutation<OrderPayloadData> {

    override fun adapter(): Adapter<OrderPayloadData> {
        return AdapterHelpers.obj(OrderDraftResponseAdapter.INSTANCE, false)
    }

    override fun document(): String {
        return OPERATION.document()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The whole instance is passed, so the serializer reads mode, pickup and dropoff from it.
        VariablesSerializer.serializeOrderDraft(writer, customScalarAdapters, this)
    }

    override fun id(): String {
        return "488066e2e26d1d6cfb58eb9f6ee6d636fe070f763871befb307c2e3fd047e636"
    }

    override fun name(): String {
        return "OrderDraft"
    }

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    companion object {
        @JvmField
        val OPERATION = OperationCompanion(17, 0)
    }
}
