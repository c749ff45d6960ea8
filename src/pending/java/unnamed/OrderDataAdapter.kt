package unnamed

// Response adapter for OrderData objects
object OrderDataAdapter : Adapter<OrderData2> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun read(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): OrderData2 {
        // Stays null if __typename is missing, and the later non-null assertion then throws
        // NullPointerException.
        var typename: String? = null

        // Read JSON fields using reader.selectName
        while (true) {
            // Stops at the first name other than __typename; the fragment reads the rest.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.read(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewind the reader to read the JSON fields in the fragment
        reader.rewind()

        // After the rewind the fragment adapter reads the object from its first field, __typename
        // included.
        val orderFragment = OrderFragmentImpl_ResponseAdapter.fromReader(reader, customScalarAdapters)

        // Create and return OrderData object
        return OrderData2(
            __typename = typename!!,
            orderFragment = orderFragment,
        )
    }

    override fun write(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OrderData2,
    ) {
        // __typename is written first, then the fragment's fields go into the same object.
        writer.name("__typename")
        StringAdapter.write(writer, customScalarAdapters, value.__typename)
        OrderFragmentImpl_ResponseAdapter.writeTo(writer, customScalarAdapters, value.orderFragment)
    }
}
