package unnamed

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** The bounds fragment of the settings: the app's Bounds. */
typealias BoundsFragment = Bounds

/**
 * Reads and writes the settings' bounds (Bounds3): __typename, then, from the same object read again,
 * the fragment's north, east, south and west. Needs a buffered object adapter (obj(true)) for the rewind.
 */
class BoundsAdapter : Adapter<Bounds3> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Bounds3 {
        var typename: String? = null
        while (reader.selectName(TYPENAME) == 0) typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        reader.rewind()
        val values = arrayOfNulls<Double>(FIELDS.size)
        while (true) {
            val index = reader.selectName(FIELDS)
            if (index < 0) break
            values[index] = reader.nextDouble()
        }
        return Bounds3(typename!!, BoundsFragment(values[0]!!, values[1]!!, values[2]!!, values[3]!!))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Bounds3) {
        writer.name("__typename").value(value.typename)
        val bounds = value.boundsFragment
        writer.name("north").value(bounds.north).name("east").value(bounds.east)
        writer.name("south").value(bounds.south).name("west").value(bounds.west)
    }

    companion object {
        val instance = BoundsAdapter()
        val TYPENAME = listOf("__typename")
        val FIELDS = listOf("north", "east", "south", "west")
    }
}
