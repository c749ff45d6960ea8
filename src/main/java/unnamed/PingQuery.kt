/*
 * Apollo query operation with two variables: a Double timestamp and an optional lastPing. The
 * response is parsed into PingData through PingAdapter. The query text comes from the companion's
 * QUERY_INFO. Variables are written by AppUtils.writeQuery. Two queries count as equal when both
 * variables match, so they can serve as keys.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter as ResponseAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter


public class PingQuery(@JvmField public val timestamp: Double, @JvmField public val lastPing: OptionalValue<*>) : Query<PingData> {
  override fun adapter(): ResponseAdapter<PingData> = Adapters.obj(PingAdapter, false)

  override fun document(): String = QUERY_INFO.document()

  /**
   * The root is a field named data whose type is Query.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      AppUtils.writeQuery(writer, customScalarAdapters, this)

  override fun equals(other: Any?): Boolean =
      if (this === other) {
        true
      } else if (other !is PingQuery) {
        // compareTo is used here instead of == for the Double field.
        false
      } else if (this.timestamp.compareTo(other.timestamp) != 0) {
        false
      } else {
        this.lastPing == other.lastPing
      }

  /**
   * Combines the same two fields that equals checks: 31 times the timestamp hash plus the lastPing
   * hash.
   */
  override fun hashCode(): Int = 31 * this.timestamp.hashCode() + this.lastPing.hashCode()

  /**
   * Fixed operation identifier string, returned as is.
   */
  public override fun id(): String = "debdeabf29e440c32922d7f950444229efd75fc472929b277ea6f729257ad5a0"

  public override fun name(): String = "PingQuery"

  override fun toString(): String = "PingQuery(timestamp=${this.timestamp}, lastPing=${this.lastPing})"

  public companion object {
    @JvmField
    public val QUERY_INFO: QueryOperationInfo = QueryOperationInfo(4, 0)
  }
}
