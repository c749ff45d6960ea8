/*
 * Converts Bounds3 to and from JSON as a __typename string followed by bounds fragment fields in
 * the same object. Reading collects __typename first, then rewinds so BoundsFragmentAdapter can
 * read the full object again.
 */
package unnamed

object TypenameAdapter9 : Adapter<Bounds3> {
  val KEYS = listOf("__typename")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Bounds3,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    BoundsFragmentAdapter.toJson(writer, customScalarAdapters, value.boundsFragment)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Bounds3 {
    var __typename = null as String?
    while (true) {
      // Only "__typename" is matched; the first other name ends the loop.
      when (reader.selectName(KEYS)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    val typename = __typename
    // Without the rewind the fragment adapter would start after the fields already consumed.
    reader.rewind()
    val boundsFragment = BoundsFragmentAdapter.fromJson(reader, customScalarAdapters)
    // Throws at the !! if the object carried no __typename.
    return Bounds3(__typename = typename!!, boundsFragment = boundsFragment)
  }
}
