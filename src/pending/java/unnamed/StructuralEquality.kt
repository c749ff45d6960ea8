package unnamed

/**
 * A [SnapshotMutationPolicy] that treats values as equivalent values if they are "structurally"
 * equal to each other using the `==` operation.
 */
object StructuralEquality : SnapshotMutationPolicy<Any?> {
    override fun prepare() {}
    /**
     * Uses equals, so distinct but equal instances count as the same value.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean = a == b
    override fun toString(): String = "StructuralEqualityPolicy"
}
