package unnamed

/**
 * Data class, so equality and hash come from attributes alone.
 */
data class RuntimeMutation(
    val attributes : RuntimeAttributesInput,
) : e43 {
    companion object : SharedCompanion(8, 0)

    /**
     * Fixed id, identical for every instance whatever the attributes.
     */
    override fun id() : String = "e86fa62ac8c74207a0c3ba6aa9cb3557c4579de43de01ab5788cc4fe231dcc71"

    override fun name() : String = "RuntimeMutation"

    // Operation document
    override fun b() : String = Companion.document()

    // Writes the mutation variables
    override fun c(writer : j92, customScalarAdapters : sn0) {
        PackedSize2.writeVariables(writer, customScalarAdapters, this)
    }

    // Response adapter
    override fun a() : u93 = w6.c(RuntimeMutationResponseAdapter.data, false)
}
