/*
 * A graph query for the address at a latitude and longitude. Its document, name and id come from
 * companion constants, the response adapter parses results, and serializeVariables writes both
 * coordinates through the variables adapter. Two queries are equal when both coordinates match.
 */
package unnamed

/**
 * Get address for coordinates
 */
class ReverseGeocodeQuery(
    val latitude: Double,
    val longitude: Double
) : GraphQuery {

    override fun document(): String = OPERATION_INFO.document()

    override fun name(): String = OPERATION_NAME

    override fun id(): String = OPERATION_ID

    override fun adapter(): ResponseObjectAdapter = AdapterFactory.obj(ReverseGeocodeQuery_ResponseAdapter, false)

    override fun serializeVariables(writer: JsonOutput, customScalarAdapters: ScalarAdapters) {
        ReverseGeocodeQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReverseGeocodeQuery) return false

        // compareTo is used instead of == so that NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode, so equal queries also hash alike.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String =
        """ReverseGeocodeQuery(latitude=$latitude, longitude=$longitude)"""

    companion object {
        const val OPERATION_ID: String = "b0c061b5fa18bdb83c4d6b517ee1fb0eb9fcb8e73c05c8074189f9364a9d979f"

        @JvmField
        val OPERATION_INFO: OperationInfo = OperationInfo(6, 0)

        /**
         * a name for the operation.
         */
        const val OPERATION_NAME: String = "ReverseGeocodeQuery"

    }

}
