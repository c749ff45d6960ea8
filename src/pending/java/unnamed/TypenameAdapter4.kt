/*
 * Converts TypenameContent to and from JSON. __typename is handled here and the remaining fields
 * by AppConfigAdapter, which reads the same object a second time after a rewind.
 */
package unnamed

object TypenameAdapter4 : Adapter<TypenameContent> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypenameContent) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Fragment fields are written into the same object right after __typename.
        AppConfigAdapter.write(writer, customScalarAdapters, value.settingsFragment)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypenameContent {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    typename = StringAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> break
            }
        }
        // Read the same object again for the fragment fields.
        reader.rewind()
        val settingsFragment = AppConfigAdapter.read(reader, customScalarAdapters)
        // A missing __typename makes typename!! throw NullPointerException.
        return TypenameContent(
            typename = typename!!,
            settingsFragment = settingsFragment
        )
    }
}
