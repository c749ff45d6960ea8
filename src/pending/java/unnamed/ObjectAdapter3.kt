/*
 * Reads and writes a FragmentResult as a __typename field followed by the fragment's fields, which
 * ResultFragmentAdapter handles.
 */
package unnamed

object ObjectAdapter3 : t6 {
  val RESPONSE_NAMES = listOf("__typename")

  override fun y(reader: x82, customScalarAdapters: sn0): Any {
		var s: String? = null
    // Reads the typename each time reader.v returns 0 for RESPONSE_NAMES, keeping the last one. If
    // that never happens, s stays null and s!! below throws.
    while ((reader.v(RESPONSE_NAMES)) == 0) {
      s = w6.a.y(reader, customScalarAdapters) as String
    }
    reader.w()
		val fragment =(ResultFragmentAdapter.fromJson(reader, customScalarAdapters))
		return FragmentResult(s!!, fragment)
  }

  override fun i(writer: j92, customScalarAdapters: sn0, value: Any?) {
		val result = value as FragmentResult
    writer.z("__typename")
    w6.a.i(writer, customScalarAdapters, result.typename)
		val fragment = result.fragment
    ResultFragmentAdapter.toJson(writer, customScalarAdapters, fragment)
  }
}
