/*
 * Reads an object's __typename, rewinds the reader, and parses the same object again with
 * CoordinatesAdapter. Both results are combined into CoordinatesWithTypename. Writing emits
 * __typename first and then the coordinates fields.
 */
package unnamed

import kotlin.collections.listOf

object TypenameFieldAdapter : ResponseAdapter<CoordinatesWithTypename> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonResponseReader, customScalarAdapters: ScalarAdapterRegistry): CoordinatesWithTypename {
        var typename: String? = null
        while (reader.selectName(RESPONSE_NAMES) == 0) {
            // The value is cast to a non-null String; if __typename repeats, the last value wins.
            typename = BuiltInAdapters.StringAdapter.fromJson(reader, customScalarAdapters) as String
        }

        // The remaining fields belong to the coordinates fragment
        reader.rewind()
        val coordinates = CoordinatesAdapter.fromJson(reader, customScalarAdapters)

        // Throws NullPointerException when no __typename field was read.
        return CoordinatesWithTypename(typename!!, coordinates)
    }

    override fun toJson(writer: JsonResponseWriter, customScalarAdapters: ScalarAdapterRegistry, value: CoordinatesWithTypename) {
        writer.name("__typename")
        BuiltInAdapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // The coordinates fields are written after __typename.
        CoordinatesAdapter.toJson(writer, customScalarAdapters, value.coordinates)
    }
}
