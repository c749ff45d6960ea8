/*
 * Describes a GraphQL query that takes no variables, whose response PaymentMethodsAdapter parses
 * into PaymentMethodsData. Its text, operation id and name come from constants.
 */
package unnamed

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter

class PaymentMethodsQuery : Query<PaymentMethodsData> {

    /**
     * Left empty because the query sends no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}
    override fun adapter(): ObjectAdapter<PaymentMethodsData> {
        return Adapters.obj(PaymentMethodsAdapter, false)
    }

    override fun document(): String {
        return PaymentMethodsQueryDocument.OPERATION_DOCUMENT
    }

    override fun id(): String {
        return OPERATION_ID
    }

    override fun name(): String {
        return OPERATION_NAME
    }

    override fun equals(other: Any?): Boolean {
        // Every instance equals every other one, matching the shared hash below, since the query
        // holds no state.
        return other != null && other.javaClass == PaymentMethodsQuery::class.java
    }

    override fun hashCode(): Int {
        return PaymentMethodsQuery::class.hashCode()
    }

    /**
     * The root field is named "data" and typed as the schema's Query object.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

    companion object {
        const val OPERATION_ID = "973863709d837de7ed85162d297c34d9f2cef75bcf8621bdac597275683cbee2"
        const val OPERATION_NAME = "PaymentMethodsQuery"
    }
}
