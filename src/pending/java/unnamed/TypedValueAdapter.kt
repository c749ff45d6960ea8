/*
 * Converts a RideResponseItem between JSON and objects as a __typename string followed by the
 * fields that OrderFragmentAdapter reads and writes.
 */
package unnamed

object TypedValueAdapter : Adapter<RideResponseItem> {
  val typenameKeys = listOf("__typename")

  override fun y(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RideResponseItem {
    var typename:String? = null
    while (reader.v(typenameKeys) == 0) {
      typename = OperatorFactory.retainedFirst.y(reader, customScalarAdapters)
    }
    reader.w()
    val fragment = OrderFragmentAdapter.fromReader(reader, customScalarAdapters)
    // If reader.v never returned 0, typename stays null and typename!! throws
    // NullPointerException.
    return RideResponseItem(typename!!, fragment)
  }

  override fun i(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RideResponseItem
  ) {
    writer.z("__typename")
    OperatorFactory.retainedFirst.i(writer, customScalarAdapters, value.typename)
    OrderFragmentAdapter.writeTo(writer, customScalarAdapters, value.fragment)
  }
}
