/*
 * Converts the card-setup response between JSON and PaymentCardSetup2, which has four string
 * fields: stripeKey, clientSecret, setupUrl and error. Every field is read and written through the
 * same firstShared adapter from OperatorFactory.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import unnamed.OperatorFactory.firstShared

internal object PaymentSetupAdapter : Adapter<PaymentCardSetup2> {
  /**
   * The order matters because selectName returns a position in this list, and the branches 0 to 3
   * in fromJson follow it.
   */
  private val RESPONSE_NAMES: List<String> = listOf(
    "stripeKey",
    "clientSecret",
    "setupUrl",
    "error"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentCardSetup2 {
    var _stripeKey: String? = null
    var _clientSecret: String? = null
    var _setupUrl: String? = null
    var _error: String? = null
    // Fields may come in any order. Absent ones stay null, and a repeated key keeps its last
    // value.
    while(true) {
      when(reader.selectName(RESPONSE_NAMES)){
        0 -> _stripeKey = firstShared.fromJson(reader, customScalarAdapters)
        1 -> _clientSecret = firstShared.fromJson(reader, customScalarAdapters)
        2 -> _setupUrl = firstShared.fromJson(reader, customScalarAdapters)
        3 -> _error = firstShared.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PaymentCardSetup2(
      stripeKey = _stripeKey,
      clientSecret = _clientSecret,
      setupUrl = _setupUrl,
      error = _error
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PaymentCardSetup2
  ) {
    // All four keys are written in fixed order, including those whose value is null.
    writer.name("stripeKey")
    firstShared.toJson(writer, customScalarAdapters, value.stripeKey)
    writer.name("clientSecret")
    firstShared.toJson(writer, customScalarAdapters, value.clientSecret)
    writer.name("setupUrl")
    firstShared.toJson(writer, customScalarAdapters, value.setupUrl)
    writer.name("error")
    firstShared.toJson(writer, customScalarAdapters, value.error)
  }
}
