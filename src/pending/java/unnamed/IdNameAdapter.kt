/*
 * Reads and writes an object with id and name string fields through the built-in string adapter.
 * fromJson asks the reader for each next field's index and stops at the first result outside the
 * list, building IdName from what it has. toJson always writes id before name.
 */
package unnamed

abstract class IdNameAdapter : ResponseAdapter {

    companion object {
        // Field names in the order the reader reports them
        @JvmField
        val RESPONSE_NAMES = listOf("id", "name")

        @JvmStatic
        fun fromJson(reader: ResponseReader, customScalarAdapters: CustomScalarRegistry): IdName {
            var id: String? = null
            var name: String? = null
            while (true) {
                // A field read twice keeps its last value; if either was never read, !! throws on
                // exit.
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> id = BuiltInAdapters.string.fromJson(reader, customScalarAdapters) as String?
                    1 -> name = BuiltInAdapters.string.fromJson(reader, customScalarAdapters) as String?
                    else -> return IdName(id!!, name!!)
                }
            }
        }

        @JvmStatic
        fun toJson(writer: ResponseWriter, customScalarAdapters: CustomScalarRegistry, value: IdName) {
            writer.name("id")
            val adapter = BuiltInAdapters.string
            adapter.toJson(writer, customScalarAdapters, value.id)
            writer.name("name")
            adapter.toJson(writer, customScalarAdapters, value.name)
        }
    }
}
