/*
 * Describes the OrderRate GraphQL mutation for Apollo, carrying an order id and an integer rating
 * as its variables. Apollo calls serializeVariables to write those variables, document and id to
 * identify the operation, and adapter to parse the result into OrderRate. As a data class, two
 * instances are equal when both id and rating match.
 */
package unnamed

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters as GqlScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter as GqlJsonWriter
import com.apollographql.apollo3.api.obj

data class OrderRateMutation(
    val id: String,
    val rating: Int,
) : Mutation<OrderRate> {

    /**
     * obj(false) wraps the generated adapter as an object adapter without buffering the response.
     */
    override fun adapter() = OrderRateAdapter.obj(false)

    override fun document() = OPERATION.document()

    override fun serializeVariables(writer: GqlJsonWriter, customScalarAdapters: GqlScalarAdapters) {
        // The whole mutation is passed, so the shared serializer reads id and rating from it.
        SharedFunctions.serializeOrderRate(writer, customScalarAdapters, this)
    }

    companion object Companion {
        @JvmField
        val OPERATION = OperationCompanion(22, 0)
    }

    override fun id() = "d832d56da1a092163ff749edb2d8761ed2e10393a516c10bbb2bce60de9e59d4"

    override fun name() = "OrderRate"

    /**
     * The root field is named data with type Mutation and is built with no arguments or
     * selections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
}
