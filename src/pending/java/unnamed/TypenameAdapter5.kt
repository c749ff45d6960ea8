/*
 * Handles an object whose __typename is followed by order fragment fields at the same level.
 * Writing emits __typename and then the fragment fields inline. Reading collects __typename, calls
 * reader.w(), and then lets OrderFragmentAdapter read the same object.
 */
package unnamed

object TypenameAdapter5: t6<FragmentHolder> {
    @JvmField
    val RESPONSE_NAMES = listOf("__typename")
    override fun i(writer: j92, customScalarAdapters: sn0, value: FragmentHolder) {
        writer.z("__typename")
        w6.a.i(writer, customScalarAdapters, value.typename)
        OrderFragmentAdapter.FIELD_NAMES
        OrderFragmentAdapter.writeTo(writer, customScalarAdapters, value.orderFragment)
    }

    override fun y(reader: x82, customScalarAdapters: sn0): FragmentHolder {
        var typename: String? = null
        while (reader.v(RESPONSE_NAMES) == 0) {
            typename = w6.a.y(reader, customScalarAdapters)
        }
        reader.w()
        val orderFragment = OrderFragmentAdapter.fromReader(reader, customScalarAdapters)
        return FragmentHolder(
            typename!!,
            orderFragment
        )
    }
}
