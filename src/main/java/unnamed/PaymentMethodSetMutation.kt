/*
 * Describes one Apollo GraphQL mutation that sets the payment method for an order from three ids.
 * Apollo serializes the ids through PaymentMethodSetVariablesAdapter and parses the response
 * through CheckoutDataAdapter into CheckoutData.
 */
package unnamed

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

data class PaymentMethodSetMutation(
    val orderId: ContentType,
    val paymentCardId: ContentType,
    val billingUnitId: ContentType,
) : Mutation<CheckoutData> {
    /**
     * Wraps the adapter so it reads the response as a JSON object; false means the response is not
     * buffered first.
     */
    override fun adapter() = CheckoutDataAdapter.obj(false)

    override fun document(): String = OPERATION.document()

    /**
     * A fixed operation id that Apollo can send in place of the full document when persisted
     * queries are used.
     */
    override fun id(): String = "a666293f7e4e7885d612b09bc971009585e44ef918112cc311e08aa4dae0f453"

    override fun name(): String = "PaymentMethodSetMutation"

    /**
     * The result is read from the "data" field, typed as the Mutation root.
     */
    override fun rootField(): CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun serializeVariables(jsonWriter: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PaymentMethodSetVariablesAdapter.serializeVariables(jsonWriter, customScalarAdapters, this)
    }

    companion object {
        val OPERATION = ObjectAdapter5(2, 0)
    }
}
