/*
 * Converts a PaymentMethodSet to and from JSON with the fields user, order and error. Writing
 * always emits them in that order. Reading loops over field names and stops when selectName
 * returns anything other than 0 to 2, then builds the result.
 */
package unnamed

object ResultAdapter2 : ResponseAdapter<PaymentMethodSet> {
    /**
     * Each name's position in this list is the index readFrom switches on, so reordering the list
     * changes which adapter reads each field.
     */
    val RESPONSE_NAMES = listOf(
    "user",
    "order",
    "error"
    )
    override fun writeTo(writer: JsonOutput, customScalarAdapters: ScalarAdapters, value: PaymentMethodSet) {
        writer.name("user")
        AdapterWrappers.wrapBoolean(TypenameAdapter11, true).writeTo(writer, customScalarAdapters, value.user)
        writer.name("order")
        AdapterWrappers.wrapPlain(AdapterWrappers.wrapBoolean(OrderAdapter, true)).writeTo(writer, customScalarAdapters, value.order)
        writer.name("error")
        AdapterWrappers.firstShared.writeTo(writer, customScalarAdapters, value.error)
    }

    override fun readFrom(reader: JsonInput, customScalarAdapters: ScalarAdapters): PaymentMethodSet {
        // order and error stay null when they are absent. A missing user makes the final user!!
        // throw.
        var user: User2? = null
        var order: Order2? = null
        var error: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> user = AdapterWrappers.wrapBoolean(TypenameAdapter11, true).readFrom(reader, customScalarAdapters) as User2
                1 -> order = AdapterWrappers.wrapPlain(AdapterWrappers.wrapBoolean(OrderAdapter, true)).readFrom(reader, customScalarAdapters) as Order2?
                2 -> error = AdapterWrappers.firstShared.readFrom(reader, customScalarAdapters) as String?
                else ->  return PaymentMethodSet(
                    user = user!!,
                    order = order,
                    error = error
                )
            }
        }
    }

}
