package unnamed

object OrderRateAdapter : t6<OrderRate> {
    private val FIELD_NAMES = listOf("orderRate")
    override fun i(
        writer: j92,
        customScalarAdapters: sn0,
        value: OrderRate
    ) {
        writer.z("orderRate")
        w6.b(w6.c(ErrorFieldAdapter, false)).i(writer, customScalarAdapters, value.orderRate)
    }

    override fun y(
        reader: x82,
        customScalarAdapters: sn0
    ): OrderRate {
        var orderRate: OrderRateResult? = null
        while (true) {
            // Any index other than 0 ends the loop. If the field never appears, orderRate stays
            // null.
            when (reader.v(FIELD_NAMES)) {
                0 -> orderRate = w6.b(w6.c(ErrorFieldAdapter, false)).y(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        return OrderRate(
            orderRate = orderRate
        )
    }

}
