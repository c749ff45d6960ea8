/*
 * Describes one Apollo GraphQL mutation that takes an id and optional extras and yields
 * OrderPayloadData. The client takes the mutation's fixed id, name and document text from here. It
 * writes the variables through OrderSetExtrasMutation_VariablesAdapter and parses the response
 * with OrderSetExtrasMutationDataAdapter wrapped by Adapters.obj.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

data class OrderSetExtrasMutation(
  val id: String,
  val extras: OptionalValue<Any?>
) : Mutation<OrderPayloadData> {
  override fun id(): String = "d136cb802865fe96547d1cc70b739ddf69c6a83616eaa8f638da525e5b3b1b3b"

  override fun document(): String = DOCUMENT.document()

  override fun name(): String = "OrderSetExtrasMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    OrderSetExtrasMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<OrderPayloadData> = Adapters.obj(OrderSetExtrasMutationDataAdapter, false)

  /**
   * Names the response root data and gives it the Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  companion object {
    @JvmField
    val DOCUMENT: OperationCompanion = OperationCompanion(24, 0)
  }
}
