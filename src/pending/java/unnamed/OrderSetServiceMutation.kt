package unnamed

class OrderSetServiceMutation (
    @JvmField val id: String,
    @JvmField val serviceId: ContentType) : e43 {
    /**
     * Fixed identifier, the same for every instance whatever id and serviceId hold.
     */
    override fun id(): String = "056349c57f1399c47566ce042468afc48793ddff80c29851fa22ad511ac47330"
    override fun name(): String = "OrderSetServiceMutation"
    override fun b(): String = VERSION.document()
    override fun a(): u93 = w6.c(OrderUpdateAdapter2, false)
    override fun c(writer: j92, customScalarAdapters: sn0) {
        writeVariables(writer, customScalarAdapters, this)
    }

    companion object {
        @JvmField
        val VERSION = OperationCompanion(27, 0)
    }

    override fun toString(): String =
        "OrderSetServiceMutation(id=$id, serviceId=$serviceId)"
    /**
     * hashCode and equals use the same two fields, so equal mutations hash equally.
     */
    override fun hashCode(): Int = id.hashCode()*31 + serviceId.hashCode()
    override fun equals(other: Any?): Boolean = other is OrderSetServiceMutation
    && id == other.id
    && serviceId == other.serviceId
}
