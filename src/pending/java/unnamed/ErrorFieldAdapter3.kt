/*
 * Reads and writes an ErrorResult as a JSON object with one field, "error".
 */
package unnamed

object ErrorFieldAdapter3 : Adapter<ErrorResult> {
    @JvmField
    val errorPath: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorResult {
        var error: String? = null

        // Each name matching errorPath is read as a nullable String, and the loop stops on the
        // first result other than 0. If the field never appears, error stays null.
        while (true) {
            when (reader.selectName(errorPath)) {
                0 -> error = OperatorFactory.firstShared.fromJson(reader, customScalarAdapters) as String?
                else -> break
            }
        }

        return ErrorResult(
            error = error
        )
    }

    /**
     * Writes only the name and value and opens or closes no object around them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ErrorResult) {
        writer.name("error")
        OperatorFactory.firstShared.toJson(writer, customScalarAdapters, value.error)
    }
}
