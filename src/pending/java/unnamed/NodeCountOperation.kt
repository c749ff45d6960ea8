/*
 * Moves the slot writer to an anchor and stores in a counter how many nodes lie before that point
 * inside the closest enclosing node.
 */
package unnamed

object NodeCountOperation : Operation(0, 2, 1) {
    override fun a(pd: Arguments, applier: Applier<*>, ys: SlotWriter, de: Errors) {
        val h = pd.argAt(0) as Counter
        val n = pd.argAt(1) as NodeRef
        @Suppress("UNCHECKED_CAST")
        val nodeApplier = applier as Applier<Any?>
        val c = ys.c(n)
        // The anchor must lie ahead of the writer's current position. runtimeCheck enforces this
        // before the move and checks after the loops that the writer landed exactly on it.
        runtimeCheck(ys.s < c)
        moveWriterTo(ys, nodeApplier, c)
        val s = ys.s
        // walk up to the closest enclosing node group
        var u = ys.u
        while (u >= 0 && !isNode(ys.b, ys.p(u))) {
            u = ys.z(ys.b, u)
        }
        // Counting starts just past the enclosing node group. A node group adds one, any other
        // group adds its nodeCount, and stepping into a node group resets the tally to zero.
        var i = u + 1
        var i1 = 0
        while (i < s) {
            if (ys.r(s, i)) {
                if (isNode(ys.b, ys.p(i))) i1 = 0
                i++
                continue
            }
            i1 += if (isNode(ys.b, ys.p(i))) 1 else nodeCount(ys.b, ys.p(i))
            i += ys.q(i)
        }
        while (ys.s < c) {
            if (ys.r(c, ys.s)) {
                if (ys.s < ys.t && isNode(ys.b, ys.p(ys.s))) {
                    nodeApplier.f(ys.y(ys.s))
                    i1 = 0
                }
                ys.J()
                continue
            }
            i1 += ys.E()
        }
        runtimeCheck(ys.s == c)
        h.count = i1
    }

    override fun c(i: Int): String =
        if (paramEquals(i, 0)) "effectiveNodeIndexOut"
        else if (paramEquals(i, 1)) "anchor"
        else super.c(i)
}
