package unnamed

public object PingAdapter : t6<PingData> {
    private val KEYS: List<String> = listOf("ping")

    override fun i(
        writer: j92,
        customScalarAdapters: sn0,
        value: PingData,
    ) {
        writer.z("ping")
        w6.c.i(writer, customScalarAdapters, value.ping)
    }

    override fun y(reader: x82, customScalarAdapters: sn0): PingData {
        var ping: Double? = null

        while (true) {
            // Stops at the first key not in KEYS; a repeated ping overwrites the earlier value.
            when (reader.v(KEYS)) {
                0 -> ping = w6.c.y(reader, customScalarAdapters) as Double?
                else -> break
            }
        }

        // Throws if no ping value was read.
        return PingData(ping = ping!!)
    }
}
