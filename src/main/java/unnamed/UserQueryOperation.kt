/*
 * Describes the variable-less UserQuery operation to Apollo: the query text comes from the shared
 * DOCUMENT_SOURCE, a fixed id string identifies the operation, and responses are parsed through
 * UserQueryOperation_ResponseAdapter.Data.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
/**
 * Query UserQuery
 */
public class UserQueryOperation : Query<UserQueryData> {
  public override fun document(): String = DOCUMENT_SOURCE.document()

  public override fun name(): String = "UserQuery"

  public override fun id(): String =
      "e2d4bde7023c6fa07b269d210cee808c974460982d920ebc144b77056bf997d5"

  public override fun adapter(): Adapter<UserQueryData> =
      UserQueryOperation_ResponseAdapter.Data.obj(false)

  /**
   * The root field is named data and typed as Query.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // This query has no variables to write.
  }

  /**
   * Any two instances are equal, since there are no variables to tell them apart; hashCode hashes
   * the class, so equal instances share one hash.
   */
  public override fun equals(other: Any?): Boolean =
      other != null && other.javaClass == UserQueryOperation::class.java

  public override fun hashCode(): Int = UserQueryOperation::class.hashCode()

  public companion object {
    @JvmField
    public val DOCUMENT_SOURCE: QueryDocumentSource = QueryDocumentSource(13, 0)
  }
}
