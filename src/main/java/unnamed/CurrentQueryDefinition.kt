/*
 * Describes a GraphQL query with no variables for the Apollo runtime. It parses the response's
 * "data" object of type Query into an InitResponse through CurrentQueryDataAdapter, and takes its
 * query text and operation id from companion constants.
 */
package unnamed

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter

class CurrentQueryDefinition : Query<InitResponse> {
    override fun adapter(): ObjectAdapter<InitResponse> = OperatorFactory.obj(CurrentQueryDataAdapter.INSTANCE, false)

    override fun document(): String = DOCUMENT_SOURCE.document()

    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    /**
     * Equality depends only on the runtime class, so every instance equals every other, and
     * hashCode returns the same value for all of them.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other != null && this::class == other::class -> true
        else -> false
    }

    override fun hashCode(): Int = this::class.hashCode()

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    /**
     * Writes nothing, so the request carries no variables for this operation.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // No operation variables to serialize
    }

    companion object {
        @JvmField
        val DOCUMENT_SOURCE: OperationCompanion = OperationCompanion(9, 0)

        private val OPERATION_ID: String = "05180c8dca5bddc98012e599bfbc86d67d8681547970b47bdc254ddde46f055a"

        private val OPERATION_NAME: String = "CurrentQuery"
    }
}
