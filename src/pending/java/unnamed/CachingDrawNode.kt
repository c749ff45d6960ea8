package unnamed

import androidx.compose.ui.Modifier

/**
 * A modifier node that builds its draw result lazily before drawing and drops it whenever the
 * cache is invalidated.
 */
class CachingDrawNode(
    val cache: DensityScopeImpl,
    var onDraw: Function1<*, *>
) : Modifier.Node(), DrawingNode, SemanticsNode, DrawModifier {

    /**
     * False until draw has built a result; while false, the next draw rebuilds it before drawing.
     */
    var valid = false

    init {
        // Lets the cache read density, layout direction and size from this node.
        cache.densityProvider = this
    }

    override fun onDetachCache() {
        invalidateCache()
    }

    override fun onResetCache() {
        invalidateCache()
    }

    override val density: Density
        get() = NodeUtils.requireLayoutNode(this).density

    /**
     * Draw into the provided DrawScope.
     */
    override fun draw(scope: ContentDrawScope) {
        // Rebuild the draw result while observing reads if it was invalidated
        if (!valid) {
            // Cleared first so the check below fails unless the observed block stored a new
            // result, instead of passing on a stale one.
            cache.measureScope = null

            NodeUtils.observeReads(this, IndexedTask(7, this, cache))

            check(cache.measureScope != null) {
                "DrawResult not defined, did you forget to call onDraw?"
            }

            valid = true
        }
        cache.measureScope!!.drawBlock.invoke(scope)
    }

    override val layoutDirection: LayoutDirection
        get() = NodeUtils.requireLayoutNode(this).layoutDirection

    override val size: Long
        get() = SizeConversions.toSize(NodeUtils.requireCoordinator(this, 128).size)

    fun invalidateCache() {
        valid = false
        cache.measureScope = null
        // Requests a redraw so the next draw pass rebuilds the result.
        NodeUtils.invalidateDraw(this)
    }
}
