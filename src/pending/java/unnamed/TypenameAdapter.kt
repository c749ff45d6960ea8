/*
 * Reads and writes a PaymentCardWrapper whose typename and card fields share one JSON object.
 * toJson writes __typename, then the fragment's fields. fromJson takes __typename values until
 * selectName returns anything else, then rewinds and lets CardDataAdapter parse the same object.
 */
package unnamed

object TypenameAdapter : Adapter<PaymentCardWrapper> {
	val typenameKeys = listOf("__typename")

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentCardWrapper) {
		writer.name("__typename")
		Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
		CardDataAdapter.toJson(writer, customScalarAdapters, value.paymentCardFragment)
	}

	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PaymentCardWrapper {
		var typename: String? = null
		while (true) {
			when (reader.selectName(typenameKeys)) {
				0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
				else -> {
					// Rewinding before the break lets CardDataAdapter read from where the reader
					// resets to.
					reader.rewind()
					break
				}
			}
		}
		val paymentCardFragment = CardDataAdapter.fromJson(reader, customScalarAdapters)

		// If __typename never appeared, typename stays null and the !! throws
		// NullPointerException.
		return PaymentCardWrapper(
			typename = typename!!,
			paymentCardFragment = paymentCardFragment
		)
	}
}
