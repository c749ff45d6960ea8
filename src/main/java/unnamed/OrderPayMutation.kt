/*
 * Describes the OrderPay GraphQL mutation for an Apollo client, with the order id as its only
 * variable. Apollo calls serializeVariables to write the id, document for the operation text held
 * by the shared companion, and adapter to parse the response into OrderPayResult. Two instances
 * are equal when their ids match.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class OrderPayMutation(
    val id: String
): Mutation<OrderPayResult> {
    override fun adapter(): Adapter<OrderPayResult> {
        return OrderPayMutationDataAdapter.obj(false)
    }

    override fun document(): String {
        return operationCompanion.document()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        CoroutineUtils.serializeOrderPayVariables(writer, customScalarAdapters, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderPayMutation) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * A fixed operation identifier, the same for every instance whatever its id.
     */
    override fun id(): String {
        return "4f4f69ca5f0aa3b048fa8a971bdbfc368fabb91c95519a174b58ee3ed9357e3d"
    }

    companion object Companion {
        val operationCompanion = OperationCompanion(19, 0)
    }

    override fun name(): String {
        return "OrderPay"
    }

    /**
     * The response root is the data field typed as Mutation.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun toString(): String {
        return "OrderPayMutation(id=${id})";
    }
}
