/*
 * Reads and writes a BillingUnit3 whose own field is __typename, while IdNameAdapter handles the
 * other fields of the same JSON object.
 */
package unnamed

object ResponseFieldAdapter : Adapter<BillingUnit3> {
        val RESPONSE_NAMES = listOf("__typename")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BillingUnit3 {
        var __typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Rewinds to the start of the object so that IdNameAdapter sees every field, including the
        // one the loop stopped at. A missing __typename fails at the !! below.
        reader.rewind()
        val fragment = IdNameAdapter.read(reader, customScalarAdapters)
        return BillingUnit3(
            typename = __typename!!,
            fragment = fragment
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BillingUnit3) {
        writer.name("__typename")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        IdNameAdapter.write(writer, customScalarAdapters, value.fragment)
    }
}
