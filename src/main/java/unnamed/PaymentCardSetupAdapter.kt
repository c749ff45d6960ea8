/*
 * Reads and writes the paymentCardSetup response root as JSON, and passes the nested object to
 * PaymentSetupAdapter.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import kotlin.collections.listOf

object PaymentCardSetupAdapter:Adapter<PaymentCardSetupRoot> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentCardSetupRoot {
        var _paymentCardSetup: PaymentCardSetup2? = null
        while (true) {
            // selectName gives the name's index in RESPONSE_NAMES; any other result ends the loop,
            // so a field that is absent leaves paymentCardSetup null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _paymentCardSetup = Adapters.nullable(Adapters.obj(PaymentSetupAdapter, false)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PaymentCardSetupRoot(
            paymentCardSetup = _paymentCardSetup
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentCardSetupRoot) {
        // The name is written even for a null value, so the field always shows up in the output.
        writer.name("paymentCardSetup")
        Adapters.nullable(Adapters.obj(PaymentSetupAdapter, false)).toJson(writer, customScalarAdapters, value.paymentCardSetup)
    }

    val RESPONSE_NAMES = listOf("paymentCardSetup")
}
