/*
 * Writes and reads an OrderData2 as a __typename field followed by the fragment's fields, which
 * OrderFragmentAdapter handles.
 */
package unnamed

object ResultAdapter : t6 {
  val RESPONSE_NAMES = listOf("__typename")

  override fun i(writer: j92, customScalarAdapters: sn0, value: Any?) {
		val data = value as OrderData2
    writer.z("__typename")
    w6.a.i(writer, customScalarAdapters, data.typename)
		val fragment = data.fragment
    OrderFragmentAdapter.toJson(writer, customScalarAdapters, fragment)
  }

  override fun y(reader: x82, customScalarAdapters: sn0): Any {
		var s: String? = null
    // Keeps the last typename read while reader.v returns 0. If none is read, s!! throws when the
    // result is built.
    while ((reader.v(RESPONSE_NAMES)) == 0) {
      s = w6.a.y(reader, customScalarAdapters) as String
    }
    reader.w()
		val fragment = OrderFragmentAdapter.fromJson(reader, customScalarAdapters)
		return OrderData2(s!!, fragment)
  }
}
