/*
 * Converts Coordinates to and from JSON as latitude and longitude doubles through static companion
 * functions. Only name/value pairs are written and read, so the caller opens and closes the
 * enclosing object.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

abstract class CoordinatesAdapter : Adapter<Coordinates> {
    companion object {
        /**
         * Order matters: selectName returns a position in this list, and fromJson maps that
         * position to a field.
         */
        val RESPONSE_NAMES = listOf("latitude", "longitude")

        fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Coordinates) {
            writer.name("latitude")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.latitude)
            writer.name("longitude")
            DoubleAdapter.toJson(writer, customScalarAdapters, value.longitude)
        }

        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Coordinates {
            var latitude: Double? = null
            var longitude: Double? = null
            while (true) {
                // Any result other than 0 or 1 ends the loop.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> latitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
                    1 -> longitude = DoubleAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            // A missing latitude or longitude leaves its variable null, so the !! throws
            // NullPointerException.
            return Coordinates(
                latitude = latitude!!,
                longitude = longitude!!
            )
        }
    }
}
