/*
 * Apollo query operation with no variables. It reports its name, its document and its fixed id,
 * and builds its root field as "data" under a "Query" object type. Responses are parsed through
 * ExtrasQueryDataAdapter, wrapped by obj(false) so the object is read without buffering.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class ExtrasQuery : Query<ExtrasData> {
    override fun adapter(): Adapter<ExtrasData> = ExtrasQueryDataAdapter.obj(false)

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    override fun name(): kotlin.String = "ExtrasQuery"

    /**
     * The document text is not stored here; it comes from the shared operationCompanion.
     */
    override fun document(): kotlin.String = operationCompanion.document()

    /**
     * Left empty because the query declares no variables, so nothing is written.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters
    ) {
    }

    /**
     * Instances hold no state, so hashCode uses the class hash and equals accepts any object of
     * exactly this class. Any two instances are therefore equal and hash alike.
     */
    override fun hashCode(): kotlin.Int = ExtrasQuery::class.hashCode()

    override fun id(): kotlin.String = "cae7d7f151c3346b4e41640ba91698f2911bb142a3ded1d0c31d31e5bd3f5613"

    override fun equals(other: Any?): kotlin.Boolean = other != null && other.javaClass == ExtrasQuery::class.java

    companion object {
        // Provides the operation document.
        @JvmField
        val operationCompanion = OperationCompanion(10, 0)
    }
}
