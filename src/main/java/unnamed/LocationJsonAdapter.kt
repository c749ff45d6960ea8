/*
 * Reads and writes a RoutedLocation as the fields id, location and bearing. fromJson accepts those
 * fields in any order by matching names against RESPONSE_NAMES, and then requires all three.
 * toJson writes them in a fixed order and never opens or closes the object, so the caller must do
 * that.
 */
package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LocationJsonAdapter : Adapter<RoutedLocation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RoutedLocation {
        var id: String? = null
        var location: Location2? = null
        var bearing: Double? = null
        while (true) {
            // The returned index picks the branch; any result other than 0, 1 or 2 ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> location = Adapters.wrapBoolean(TypenameAdapter3, true).fromJson(reader, customScalarAdapters)
                2 -> bearing = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A field that never appeared leaves its variable null, so the !! throws
        // NullPointerException.
        return RoutedLocation(id = id!!, location = location!!, bearing = bearing!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RoutedLocation) {
        writer.name("id")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("location")
        Adapters.wrapBoolean(TypenameAdapter3, true).toJson(writer, customScalarAdapters, value.location)
        writer.name("bearing")
        Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.bearing)
    }

    /**
     * The position of each name is the index that fromJson's when matches, so reordering this list
     * requires reordering those branches.
     */
    val RESPONSE_NAMES = listOf("id", "location", "bearing")
}
