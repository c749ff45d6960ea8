package unnamed

/**
 * Represents a serial descriptor of a collection type.
 */
internal class CollectionSerialDescriptor(
    elementDesc: SerialDescriptor,
    // 0 for an ArrayList, any other value for a LinkedHashSet
    val kind: Int
) : CollectionDescriptor(elementDesc) {

    /**
     * Only 0 selects ArrayList; every other kind, including negatives, names LinkedHashSet.
     */
    override val serialName: String
        get() = when (kind) {
            0 -> "kotlin.collections.ArrayList"
            else -> "kotlin.collections.LinkedHashSet"
        }
}
