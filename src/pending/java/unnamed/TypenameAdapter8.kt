/*
 * Converts a JSON object that has a __typename field plus fragment fields to and from
 * TypenameWrapper. It reads the typename first, then passes the whole object to
 * FragmentDataAdapter.
 */
package unnamed

object TypenameAdapter8 : GraphAdapter<TypenameWrapper> {
  @JvmField
  val typenameFields = listOf("__typename")

  override fun fromJson(reader: GraphJsonReader, customScalarAdapters: ScalarAdapters): TypenameWrapper {
    var typename: String? = null
    // Reads fields until nextFieldIndex returns anything but 0. If __typename never appears, the
    // !! below throws.
    while (true) {
      when (reader.nextFieldIndex(typenameFields)) {
        0 -> typename = GraphAdapters.stringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The fragment reads the same object again from its start.
    reader.rewind()
    val content = FragmentDataAdapter.fromJson(reader, customScalarAdapters)
    return TypenameWrapper(
        typename!!,
        content
    )
  }

  override fun toJson(
      writer: GraphJsonWriter,
      customScalarAdapters: ScalarAdapters,
      value: TypenameWrapper
  ) {
    writer.writeName("__typename")
    GraphAdapters.stringAdapter.toJson(writer, customScalarAdapters, value.typename)
    FragmentDataAdapter.toJson(writer, customScalarAdapters, value.fragment)
  }
}
