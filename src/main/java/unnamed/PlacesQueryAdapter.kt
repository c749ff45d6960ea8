/*
 * Converts the GraphQL response field places2 to and from a PlacesData holding a list of places,
 * handing each element to PlacesItemAdapter wrapped as an object inside a list.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

internal object PlacesQueryAdapter : Adapter<PlacesData> {
	val RESPONSE_NAMES: List<String> = listOf("places2")
	override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlacesData {
		var places: List<*>? = null
		while (true) {
			// selectName returns 0 for places2 and any other value once no listed name remains. At
			// that point places must already have been read, or the non-null assertion throws.
			when (reader.selectName(RESPONSE_NAMES)) {
				0 -> {
					places = PlacesItemAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
				}
				else -> return PlacesData((places !!))
			}
		}
	}

	override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlacesData) {
		writer.name("places2")
		@Suppress("UNCHECKED_CAST")
		PlacesItemAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.places as List<Place>)
	}
}
