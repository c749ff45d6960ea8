/*
 * Creates a node from the factory argument and records it in the slot table at the group anchor's
 * current index. It then passes the node to the applier's k with the insert index, and after that
 * to f.
 */
package unnamed

/**
 * Operation that inserts a new node. Applies it directly to the applier.
 */
internal object InsertOperation : Operation(intParameters = 1, objectParameters = 2) {
    override fun execute(
        args: OperationArgs,
        applier: Applier<*>,
        slots: SlotTableWriter,
        rememberManager: RememberTracker
    ) {
        val factory = args.getObject(0) as () -> Any?
        val groupBelow = args.getObject(1) as GroupAnchor
        val insertIndex = args.getInt(0)
        @Suppress("UNCHECKED_CAST")
        val nodeApplier = applier as Applier<Any?>
        val node = factory()
        slots.updateNode(slots.anchorIndex(groupBelow), node)
        nodeApplier.k(insertIndex, node)
        nodeApplier.f(node)
    }

    /**
     * c names object parameters 0 and 1, and b names int parameter 0; any other index falls back
     * to the superclass.
     */
    override fun c(parameter: Int): String = when (parameter) {
        0 -> "factory"
        1 -> "groupAnchor"
        else -> super.c(parameter)
    }

    override fun b(parameter: Int): String = when (parameter) {
        0 -> "insertIndex"
        else -> super.b(parameter)
    }
}
