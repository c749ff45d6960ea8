/*
 * Describes the LoginCode GraphQL mutation for the Apollo client. Its document comes from VERSION,
 * its variables are written from attributes, and responses are read by LoginCodeAdapter into
 * LoginCodeData.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
class LoginCodeMutation(
  val attributes: LoginCodeBody
) : Mutation<LoginCodeData> {
  override fun name(): String = "LoginCode"

  /**
   * A constant id string, returned unchanged for every instance.
   */
  override fun id(): String = "bf80263db22078729f39f9b40f6e9e7ea71013c5db604bfdd72c7558434078fe"

  override fun document(): String = VERSION.document()

  /**
   * obj(false) reads the response object without buffering it first.
   */
  override fun adapter(): Adapter<LoginCodeData> = LoginCodeAdapter.obj(false)

  /**
   * Root field "data", typed as the Mutation object.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    writer.writeVariables(customScalarAdapters, this)
  }

  /**
   * Equality and the hash depend only on attributes, so two mutations with equal bodies count as
   * the same key.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoginCodeMutation) return false

    if (attributes != other.attributes) return false

    return true
  }

  override fun hashCode(): Int {
    return attributes.hashCode()
  }

  override fun toString(): String =
      "LoginCodeMutation(attributes=" + attributes + ")"

  companion object {
    val VERSION: OperationCompanion = OperationCompanion(11, 0)
  }
}
