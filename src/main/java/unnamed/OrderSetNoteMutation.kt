/*
 * Describes one GraphQL mutation that sets an order's note; its variables, result adapter,
 * document and identity come from shared helpers and the companion.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

class OrderSetNoteMutation(val id: String, val note: ContentType) : Mutation<OrderPayloadData> {
	companion object OPERATION : OperationCompanion(25 , 0)

	/**
	 * Results are parsed by the order-update payload adapter, wrapped through Adapters.wrapBoolean
	 * with false.
	 */
	override fun adapter(): Adapter<OrderPayloadData> = Adapters.wrapBoolean(OrderUpdatePayloadAdapter, false)

	override fun document(): String = OPERATION.document()

	/**
	 * Variables are written from this instance by OffsetUtils.writeVariables.
	 */
	override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = OffsetUtils.writeVariables(writer, customScalarAdapters, this)

	override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderSetNoteMutation) return false

		val rh = other as OrderSetNoteMutation
		var a = rh.id
		if (id != a) return false
		if (note != rh.note) return false

		return true
	}

	/**
	 * Combines both fields, matching equals; for example, id hash 2 and note hash 5 give 31*2+5 =
	 * 67.
	 */
	override fun hashCode(): Int {
		return 31 * id.hashCode() + note.hashCode()
	}

	override fun id(): String = "d05e4887ee407f73b93643316aa3b7817bfc957d7d16c3f5c2b155888390ee0d"

	override fun name(): String = "OrderSetNoteMutation"

	override fun toString(): String {
		return "OrderSetNoteMutation(id=$id, note=$note)"
	}
}
