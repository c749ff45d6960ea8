/*
 * Converts a User to and from JSON: the __typename string is handled here and the remaining fields
 * go to UserDataAdapter on the same writer or reader. Reading collects __typename first, then
 * hands the reader on before building the User.
 */
package unnamed

object TypenameResponseAdapter: Adapter<User> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun toJson(
        jsonWriter: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: User
    ) {
        jsonWriter.z("__typename")
        Adapters.StringAdapter.toJson(jsonWriter, customScalarAdapters, value.typename)
        UserDataAdapter.RESPONSE_NAMES
        UserDataAdapter.toJson(jsonWriter, customScalarAdapters, value.userFragment)
    }

    override fun fromJson(
        jsonReader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): User {
        var typename: String? = null
        loop@ while (true) {
            when (jsonReader.v(RESPONSE_NAMES)) {
                0 -> typename = Adapters.StringAdapter.fromJson(jsonReader, customScalarAdapters)
                else -> break@loop
            }
        }
        jsonReader.w()
        val userFragment = UserDataAdapter.fromJson(jsonReader, customScalarAdapters)
        // A missing __typename makes the !! throw NullPointerException.
        return User(
            typename!!, userFragment
        )
    }
}
