/*
 * Reads and writes PaymentCardAddInput as JSON with one nullable field, paymentCardAdd, and hands
 * the nested object to PaymentCardAddResultAdapter in both directions.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaymentCardAddAdapter : Adapter<PaymentCardAddInput> {
    @JvmField
    val RESPONSE_NAMES: List<String> = listOf("paymentCardAdd")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentCardAddInput) {
        writer.name("paymentCardAdd")
        // Adapters.nullable writes a JSON null when value.paymentCardAdd is null and otherwise
        // delegates to the object adapter.
        Adapters.nullable(Adapters.obj(PaymentCardAddResultAdapter, false)).toJson(writer, customScalarAdapters, value.paymentCardAdd)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentCardAddInput {
        var paymentCardAdd: PaymentCardAddResult? = null
        loop@ while (true) {
            // selectName gives 0 only when the next name is paymentCardAdd, and any other result
            // stops the loop, so a response without that field builds an input whose
            // paymentCardAdd is null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> paymentCardAdd = Adapters.nullable(Adapters.obj(PaymentCardAddResultAdapter, false)).fromJson(reader, customScalarAdapters) as PaymentCardAddResult?
                else -> break@loop
            }
        }
        return PaymentCardAddInput(paymentCardAdd = paymentCardAdd)
    }
}
