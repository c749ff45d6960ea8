/*
 * Models a GraphQL mutation that takes one order id, for an Apollo client. It supplies the
 * operation text, name and fixed id, writes the id as its variable, and reads the reply into
 * OrderPayloadData through a data adapter. Equality, hashing and printing all depend on id alone.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

class OrderPublishMutation(
    val id: String
) : Mutation<OrderPayloadData> {

    // Operation document text
    override fun document(): String = documentProvider.document()

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    // Writes the mutation's variables
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        OrderPublishMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    // Unbuffered response adapter for the mutation's data
    override fun adapter(): Adapter<OrderPayloadData> = Adapters.obj(OrderPublishMutationDataAdapter, false)

    /**
     * The root field is named data and typed as Mutation, where the reply's fields are looked up.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    /**
     * Two mutations for the same order id count as equal. The hash below must stay keyed on id
     * alone to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderPublishMutation) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "OrderPublishMutation(id=$id)"

    companion object {
        @JvmField
        val documentProvider = DocumentProvider(20, 0)

        /**
         * Fixed identifier returned by id() for this operation.
         */
        val OPERATION_ID: String
                = "9910d1baadf7b3dccdfffcfb28c32cbd0693ddb87ce6e8c65f2d0e46cdbda2ca"

        val OPERATION_NAME: String
                = "OrderPublishMutation"
    }

}
