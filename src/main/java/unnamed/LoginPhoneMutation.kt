/*
 * Describes the LoginPhone GraphQL mutation for an Apollo client, with LoginPhoneAttributes as its
 * only variable. Variables are written through writeVariables with the supplied scalar adapters.
 * The response is read by LoginPhoneAdapter, the query text comes from the shared
 * OPERATION_HELPER, and the root field is the Mutation type's data field.
 */
package unnamed

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj
public data class LoginPhoneMutation(
  public val attributes: LoginPhoneAttributes
) : Mutation<LoginPhoneInput> {
  public override fun id(): String  = "9dbea6836acb5d57d0af3a59b2c43fc55e1f71d1fbbc533a7f5dc5527be7e65b"

  public override fun name(): String  = "LoginPhone"

  public override fun document(): String  = OPERATION_HELPER.document()

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    writer.writeVariables(customScalarAdapters, this)
  }

  /**
   * The false argument tells Apollo's obj wrapper not to buffer the object before reading it.
   */
  public override fun adapter(): Adapter<LoginPhoneInput> = LoginPhoneAdapter.obj(false)

  public override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  public companion object {
    public val OPERATION_HELPER: OperationCompanion = OperationCompanion(12, 0)
  }
}
