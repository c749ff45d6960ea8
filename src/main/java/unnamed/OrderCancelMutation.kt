/*
 * Describes one GraphQL mutation with a single id variable. It supplies the operation's fixed
 * identifier, name and document text, writes its variables, and gives the adapter used to read the
 * response. Two instances are equal exactly when their id strings match.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

class OrderCancelMutation(
    @JvmField val id: String
) : Mutation<OrderPayloadData> {

    override fun id() = "cde33c5c942309f3d53025cd34498fc7423af1c79f1b67c14170814e5295b8b3"

    /**
     * The document text comes from the shared companion instance, so every instance returns the
     * same text regardless of id.
     */
    override fun document() = ID_SPLITTER.document()

    override fun name() = "OrderCancel"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = writeVariables(writer, customScalarAdapters, this)

    override fun adapter() = OperatorFactory.wrapBoolean(OrderCancelAdapter, false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun toString() = "OrderCancelMutation(id=$id)"

    /**
     * Starting at 0 makes the result equal to id.hashCode().
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + this.id.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderCancelMutation) return false
        if (this.id != other.id) return false
        return true
    }

    companion object {
        @JvmField
        val ID_SPLITTER = OperationCompanion(16, 0)
    }
}
