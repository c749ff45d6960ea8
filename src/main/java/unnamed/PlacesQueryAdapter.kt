package unnamed

internal object PlacesQueryAdapter : t6<PlacesData> {
	val RESPONSE_NAMES: List<String> = listOf("places2")
	override fun y(reader: x82, customScalarAdapters: sn0): PlacesData {
		var places: List<*>? = null
		while (true) {
			// Fields are read until the reader returns an index other than 0. If "places2" never
			// came, places!! throws.
			when (reader.v(RESPONSE_NAMES)) {
				0 -> {
					places = w6.a(w6.c(PlacesItemAdapter, true)).a(reader, customScalarAdapters)
				}
				else -> return PlacesData((places !!))
			}
		}
	}

	override fun i(writer: j92, customScalarAdapters: sn0, value: PlacesData) {
		writer.z("places2")
		w6.a(w6.c(PlacesItemAdapter, true)).c(writer, customScalarAdapters, value.places)
	}
}
