/*
 * Reads and writes a RideListItem whose ride fields sit in the same JSON object as its __typename.
 */
package unnamed

object TypenameAdapter10 : Adapter<RideListItem> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RideListItem {
    var __typename: String? = null
    // Only __typename is matched, and any other selectName result ends the loop. The rewind then
    // lets ObjectAdapter2 read the object again from its start.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    reader.rewind()
    val ride = ObjectAdapter2.fromJson(reader, customScalarAdapters)

    // A missing __typename throws here.
    return RideListItem(
      __typename = __typename!!,
      ride = ride
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RideListItem) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ObjectAdapter2.toJson(writer, customScalarAdapters, value.ride)
  }

  val RESPONSE_NAMES = listOf("__typename")
}
