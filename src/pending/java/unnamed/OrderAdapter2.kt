/*
 * Reads and writes the Apollo object that holds a single "order" field, whose value goes through
 * ItemTypenameAdapter wrapped by OperatorFactory and is typed as MaybeRideData.
 */
package unnamed

internal object OrderAdapter2 : Adapter<MaybeRequestData> {

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MaybeRequestData) {
        writer.name("order")
        OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(ItemTypenameAdapter, true)).write(writer, customScalarAdapters, value.order)
    }

    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MaybeRequestData {
        var result: MaybeRideData? = null
        while (true) {
            // Index 0 is "order"; any other name, or the end of the object, stops reading, so an
            // absent field gives MaybeRequestData(null).
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> {
                    result = OperatorFactory.wrapPlain(OperatorFactory.wrapBoolean(ItemTypenameAdapter, true)).read(reader, customScalarAdapters) as MaybeRideData?
                    continue
                }
                else -> break
            }
        }
        return MaybeRequestData(result)
    }

    val RESPONSE_NAMES = listOf("order")
}
