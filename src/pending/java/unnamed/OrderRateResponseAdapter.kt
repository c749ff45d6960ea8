/*
 * Converts between JSON and OrderUpdate2, which holds a nullable order object and a nullable error
 * string. toJson always writes both names, order first. fromJson accepts the fields in any order
 * and leaves any missing one null.
 */
package unnamed

object OrderRateResponseAdapter : GqlAdapter<OrderUpdate2> {
    @JvmField
    val RESPONSE_KEYS = listOf("order", "error")

    override fun toJson(writer: GqlJsonWriter, customScalarAdapters: GqlScalarAdapters, value: OrderUpdate2) {
        writer.name("order")
        // The order object adapter is wrapped as nullable, so a JSON null order is accepted and
        // written back as null.
        val adapter = Adapters.nullable(Adapters.objectAdapter(ResultAdapter.INSTANCE, true))
        adapter.toJson(writer, customScalarAdapters, value.order)

        writer.name("error")
        Adapters.nullableString.toJson(writer, customScalarAdapters, value.error)
    }

    override fun fromJson(reader: GqlJsonReader, customScalarAdapters: GqlScalarAdapters): OrderUpdate2 {
        var order: OrderData2? = null
        var error: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> {
                    val adapter = Adapters.nullable(Adapters.objectAdapter(ResultAdapter.INSTANCE, true))
                    order = adapter.fromJson(reader, customScalarAdapters) as OrderData2?
                }
                1 -> {
                    error = Adapters.nullableString.fromJson(reader, customScalarAdapters) as String?
                }
                else -> {
                    return OrderUpdate2(order, error)
                }
            }
        }
    }
}
