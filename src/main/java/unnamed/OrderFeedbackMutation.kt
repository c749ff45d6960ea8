/*
 * Describes the OrderFeedback GraphQL mutation, which sends an order id plus an optional rating
 * and message. The Apollo runtime uses the id, name and document to send it. Variables are written
 * by the generated variables adapter, and the response is parsed into Data. The result carries
 * either the updated order or a list of field errors.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Mutation.Data as DataHolder
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Optional lets rating and message be left out of the request entirely, as opposed to being sent
 * as explicit nulls.
 */
data class OrderFeedbackMutation(
  val id: String,
  val rating: Optional<Int?>,
  val message: Optional<String?>
) : Mutation<OrderFeedbackMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun name(): String = OPERATION_NAME

  override fun document(): String = OPERATION_DOCUMENT

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    OrderFeedbackMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj(false) parses the object without buffering, so fields are read in stream order.
   */
  override fun adapter(): Adapter<Data> = OrderFeedbackMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  companion object {
    // The id identifies this exact operation document to the server.
    const val OPERATION_ID: String =
        "19b1b8f89bcd142eef59d82e1c05b83a4cd0322612fa9d0b2d81537d310873b1"

    // Fields come from the PayloadWithOrder and PayloadWithErrors fragments, which map onto Order
    // and Error.
    val OPERATION_DOCUMENT: String =
        "mutation OrderFeedback(\$id: ID!, \$rating: Int, \$message: String) {\n" +
        "  orderFeedback(id: \$id, rating: \$rating, message: \$message) {\n" +
        "    __typename\n" +
        "    ...PayloadWithOrder\n" +
        "    ...PayloadWithErrors\n" +
        "  }\n" +
        "}\n" + PAYLOAD_FRAGMENTS

    const val OPERATION_NAME: String = "OrderFeedback"
  }

  data class Data(
    val orderFeedback: OrderFeedback?
  ) : DataHolder

  /**
   * order and errors are both nullable. Callers must check both, since either may be absent.
   */
  data class OrderFeedback(
    val __typename: String,
    val order: Order?,
    val errors: List<Error>?
  )

  data class Order(
    val __typename: String,
    val rideFragment: RideFragment
  )

  data class Error(
    val __typename: String,
    val code: String?,
    val field: String?,
    val message: String?
  )
}
