/*
 * Reads and writes a MaybeRide as __typename plus an order fragment that OrderFragmentAdapter
 * handles on the same JSON object. After __typename is read, the reader is rewound so the fragment
 * adapter sees every field. A missing __typename fails at the !! check.
 */
package unnamed

object ItemTypenameAdapter : Adapter<MaybeRide> {
  val RESPONSE_NAMES: List<String> = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      MaybeRide {
    var typename: kotlin.String? = null
    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
      	0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
      	else -> break
      }
    }
    reader.rewind()
    val ride = OrderFragmentAdapter.fromReader(reader, customScalarAdapters)
    return MaybeRide(typename!!, ride)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: MaybeRide) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    OrderFragmentAdapter.writeTo(writer, customScalarAdapters, value.ride)
  }
}
