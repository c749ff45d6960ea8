/*
 * Describes an Apollo mutation that carries an order id and a serviceId value. It writes its
 * variables through writeVariables and parses the response with OrderUpdatePayloadAdapter. Its
 * query text comes from the shared VERSION companion. Equality and hashing compare both fields, so
 * two instances with the same id and serviceId are interchangeable as map keys.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

class OrderSetServiceMutation (
    @JvmField val id: String,
    @JvmField val serviceId: ContentType) : Mutation<OrderPayloadData> {
    /**
     * A fixed operation id that Apollo can send in place of the full document text.
     */
    override fun id(): String = "056349c57f1399c47566ce042468afc48793ddff80c29851fa22ad511ac47330"
    override fun name(): String = "OrderSetServiceMutation"
    override fun document(): String = VERSION.document()
    override fun adapter(): Adapter<OrderPayloadData> = Adapters.obj(OrderUpdatePayloadAdapter, false)
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writeVariables(writer, customScalarAdapters, this)
    }

    /**
     * The root field is named data and typed as Mutation, with no selections attached.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    companion object {
        @JvmField
        val VERSION = OperationCompanion(27, 0)
    }

    override fun toString(): String =
        "OrderSetServiceMutation(id=$id, serviceId=$serviceId)"
    /**
     * Combines the two hashes with the multiplier 31. For example, hashes 2 and 5 give 2*31+5 =
     * 67.
     */
    override fun hashCode(): Int = id.hashCode()*31 + serviceId.hashCode()
    override fun equals(other: Any?): Boolean = other is OrderSetServiceMutation
    && id == other.id
    && serviceId == other.serviceId
}
