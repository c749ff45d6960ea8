package unnamed

data class ExtrasData(
    val extras: kotlin.collections.ArrayList<Any?>
) : OperationData {
    /**
     * Prints as "Data(...)" rather than the class name.
     */
    override fun toString(): String = "Data(extras=$extras)"
}
