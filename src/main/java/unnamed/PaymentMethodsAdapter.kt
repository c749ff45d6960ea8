/*
 * Converts the single paymentMethods response field between JSON and PaymentMethodsData, using the
 * same list-of-object adapter built around PaymentMethodItemAdapter in both directions.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PaymentMethodsAdapter: Adapter<PaymentMethodsData> {
    val RESPONSE_NAMES: List<String> = listOf("paymentMethods")

    override fun toJson(
        jsonWriter: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PaymentMethodsData
    ) {
        jsonWriter.name("paymentMethods")
        BuiltInAdapters.list(Adapters.obj(PaymentMethodItemAdapter, true)).toJson(jsonWriter, customScalarAdapters, value.paymentMethods)
    }

    override fun fromJson(
        jsonReader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): PaymentMethodsData {
        var paymentMethods: List<PaymentMethod3>? = null
        loop@ while (true) {
            // selectName yields 0 only for paymentMethods; any other result, including the end of
            // the object, stops reading.
            when (jsonReader.selectName(RESPONSE_NAMES)) {
                0 -> paymentMethods = BuiltInAdapters.list(Adapters.obj(PaymentMethodItemAdapter, true)).fromJson(jsonReader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If paymentMethods never appeared, the !! throws NullPointerException; otherwise the list
        // is copied into a new ArrayList.
        return PaymentMethodsData(ArrayList(paymentMethods!!))
    }
}
