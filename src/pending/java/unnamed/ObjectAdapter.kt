/*
 * Reads and writes a Driver as its __typename plus fragment fields taken from the same JSON
 * object.
 */
package unnamed

object ObjectAdapter : Adapter<Driver> {

    @JvmField
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Driver {
        var typename: String? = null
        // Loops until selectName stops matching __typename; a missing __typename makes the !!
        // below throw.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = OperatorFactory.retainedFirst.fromJson(reader, customScalarAdapters) as String
                else -> break
            }
        }
        // Rewinding lets the fragment adapter read the whole object again from its start.
        reader.rewind()
        val driverFragment = DriverFragmentAdapter.fromJson(reader, customScalarAdapters)
        return Driver(
            __typename = typename!!,driverFragment = driverFragment
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Driver) {
        writer.name("__typename")
        OperatorFactory.retainedFirst.toJson(writer, customScalarAdapters, value.__typename)
        DriverFragmentAdapter.responseNames
        DriverFragmentAdapter.toJson(writer, customScalarAdapters, value.driverFragment)
    }
}
