/*
 * Reads and writes a user object made of its __typename plus a user fragment that is parsed from
 * the same JSON object.
 */
package unnamed

object TypenameAdapter12 : Adapter<User3> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): User3 {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // the fragment reads the same object again from the start
        reader.rewind()
        val userFragment = UserDataAdapter.fromJson(reader, customScalarAdapters)
        // __typename must appear in the object, or !! throws a NullPointerException.
        return User3(typename!!, userFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: User3) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Fragment fields are written into the same object right after __typename, not under a
        // separate name.
        UserDataAdapter.toJson(writer, customScalarAdapters, value.userFragment)
    }
}
