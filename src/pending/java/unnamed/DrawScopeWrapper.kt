/*
 * Implements DrawScope and ContentDrawScope mostly by forwarding drawing and density calls to one
 * owned CanvasDrawScope, so the state for the current draw lives in that scope's drawParams.
 * drawWithNode swaps in a node's canvas, size, density and layout direction. It then runs that
 * node's draw with this wrapper as receiver and puts the previous values and node back. While that
 * draw runs, drawContent uses currentNode to find and draw the next draw-capable node below it, or
 * hands the rest to the node's coordinator. drawContent therefore has to be called from inside
 * drawWithNode.
 */
package unnamed

/**
 * Draw scope that delegates to a [CanvasDrawScope] and can draw a chain of draw modifier nodes.
 */
class DrawScopeWrapper : DrawScope, ContentDrawScope {

    /**
     * Owned scope holding the canvas, size, density and layout direction for the draw in progress;
     * drawWithNode rewrites its drawParams in place rather than making a new scope.
     */
    val drawScope: CanvasDrawScope = CanvasDrawScope()

    /**
     * Node whose draw is running; drawWithNode sets and restores it, and drawContent throws a
     * NullPointerException if it is null.
     */
    var currentNode: DrawModifierNode? = null

    override fun drawPath(
        path: Path2,
        color: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawPath(path, color, alpha, style, colorFilter, blendMode)
    }

    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawArc(
            color,
            startAngle,
            sweepAngle,
            topLeft,
            size,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }

    override fun toSp(dp: Float): Long {
        return drawScope.toSp(dp)
    }

    override fun toDp(px: Int): Float {
        return drawScope.toDp(px)
    }

    override fun toDp(px: Float): Float {
        // Computed from the density instead of forwarded: with density 2.0, 30 px gives 15.
        return px / drawScope.getDensity()
    }

    override fun getFontScale(): Float {
        return drawScope.getFontScale()
    }

    override fun toPx(dp: Float): Float {
        // Inverse of toDp(Float): with density 2.0, 10 gives 20 px.
        return drawScope.getDensity() * dp
    }

    override fun getDrawContext(): DrawContext {
        return drawScope.drawContext
    }

    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawRoundRect(
            color,
            topLeft,
            size,
            cornerRadius,
            style,
            alpha,
            colorFilter,
            blendMode
        )
    }

    override fun drawImage(
        image: ImageBitmap,
        topLeft: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawImage(image, topLeft, alpha, style, colorFilter, blendMode)
    }

    override fun drawPath(
        path: Path2,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawPath(path, brush, alpha, style, colorFilter, blendMode)
    }

    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawRect(color, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun getDensity(): Float {
        return drawScope.getDensity()
    }

    override fun roundToPx(dp: Float): Int {
        return DensityDefaults.roundToPx(drawScope, dp)
    }

    fun drawContent() {
        // The canvas is captured before any child draws, so every node drawn below uses the canvas
        // set by the enclosing drawWithNode.
        val canvas = drawScope.drawContext.canvas
        val drawNode = currentNode!!
        // The cast throws ClassCastException unless currentNode is also an androidx.compose.ui.a.
        val node = drawNode as androidx.compose.ui.a
        // Look for the next draw node in the child chain, stopping at a layout node
        var nextDrawNode: androidx.compose.ui.a? = null
        // The scan only starts when bit 4 of the first child's d is set; otherwise nextDrawNode
        // stays null and the else branch draws through the coordinator.
        var child: androidx.compose.ui.a? = node.a_2.f
        if (child != null && (child.d and 4) != 0) {
            while (child != null) {
                val kindSet = child.c
                // Bit 2 is tested before bit 4, so a child with both bits set ends the search
                // without being chosen.
                if ((kindSet and 2) != 0) {
                    break
                }
                if ((kindSet and 4) != 0) {
                    nextDrawNode = child
                    break
                }
                child = child.f
            }
        }
        if (nextDrawNode != null) {
            // Holds nodes still to visit when a delegating node has more than one matching
            // delegate; it is created only when first needed, with room for 16.
            var stack: MutableVector<androidx.compose.ui.a>? = null
            var current: androidx.compose.ui.a? = nextDrawNode
            while (current != null) {
                if (current is DrawModifierNode) {
                    // Each draw node is drawn at its own coordinator's measured size through
                    // drawWithNode on the owner's sharedDrawScope; the cast throws if the owner is
                    // not an AndroidComposeView.
                    val coordinator = DelegatableNodes.requireCoordinator(current, 4)
                    val size = SizeConversions.toSize(coordinator.measuredSize)
                    val layoutNode = coordinator.layoutNode
                    (LayoutNodeHelpers.requireOwner(layoutNode) as AndroidComposeView)
                        .sharedDrawScope
                        .drawWithNode(canvas, size, coordinator, current)
                } else if ((current.c and 4) != 0 && current is DelegatingNode) {
                    // Walks the delegate list through f and keeps only delegates with bit 4 of c
                    // set. Example with matching D1, D2 and D3: D1 becomes current; at D2, D1 and
                    // D2 are pushed and current is cleared; D3 is then pushed too, leaving three
                    // entries and a count of 3.
                    var delegate: androidx.compose.ui.a? = current.delegate
                    var count = 0
                    while (delegate != null) {
                        if ((delegate.c and 4) != 0) {
                            count++
                            if (count == 1) {
                                current = delegate
                            } else {
                                if (stack == null) {
                                    stack = MutableVector(arrayOfNulls<androidx.compose.ui.a>(16))
                                }
                                if (current != null) {
                                    stack.add(current)
                                    current = null
                                }
                                stack.add(delegate)
                            }
                        }
                        delegate = delegate.f
                    }
                    // A single match goes straight into that delegate without touching the stack;
                    // zero or several matches fall through to pop the next pending node.
                    if (count == 1) {
                        continue
                    }
                }
                // A drawn DrawModifierNode or a node with no matching delegates also ends up here;
                // the loop stops when popOrNull returns null.
                current = DelegatableNodes.popOrNull(stack)
            }
        } else {
            // No draw node follows, so the coordinator of the current node draws what remains.
            var coordinator = DelegatableNodes.requireCoordinator(drawNode, 4)
            // Identity check: when the coordinator's tail is node.a_2 itself, the wrapped
            // coordinator draws instead, and it must be non-null or !! throws.
            if (coordinator.tail === node.a_2) {
                coordinator = coordinator.wrapped!!
            }
            coordinator.performDraw(canvas)
        }
    }

    override fun getCenter(): Long {
        return drawScope.getCenter()
    }

    fun drawWithNode(
        canvas: DrawCommands,
        size: Long,
        nodeCoordinator: NodeCoordinator,
        currentDrawModifierNode: DrawModifierNode
    ) {
        // The previous node and all four draw parameters are saved first, so the values can be put
        // back afterwards and calls can nest.
        val previousDrawModifierNode = currentNode
        currentNode = currentDrawModifierNode
        val layoutDirection = nodeCoordinator.layoutNode.B
        val drawParams = drawScope.drawParams
        val prevDensity = drawParams.density
        val prevLayoutDirection = drawParams.layoutDirection
        val prevCanvas = drawParams.canvas
        val prevSize = drawParams.size
        // The coordinator itself is stored as the density, so density conversions during the
        // node's draw come from it.
        drawParams.density = nodeCoordinator
        drawParams.layoutDirection = layoutDirection
        drawParams.canvas = canvas
        drawParams.size = size
        // The node's draw is bracketed by a canvas save and restore, and the parameters are only
        // put back after the restore.
        canvas.save()
        currentDrawModifierNode.draw(this)
        canvas.restore()
        val restoreParams = drawScope.drawParams
        restoreParams.density = prevDensity
        restoreParams.layoutDirection = prevLayoutDirection
        restoreParams.canvas = prevCanvas
        restoreParams.size = prevSize
        currentNode = previousDrawModifierNode
    }

    override fun drawRoundRect(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawRoundRect(
            brush,
            topLeft,
            size,
            cornerRadius,
            alpha,
            style,
            colorFilter,
            blendMode
        )
    }

    override fun toSize(dpSize: Long): Long {
        return DensityDefaults.toSize(dpSize, drawScope)
    }

    override fun getLayoutDirection(): LayoutDirection {
        // Read straight from drawParams, so during drawWithNode it reports the layout direction
        // set for the node being drawn.
        return drawScope.drawParams.layoutDirection
    }

    override fun getSize(): Long {
        return drawScope.getSize()
    }

    override fun toPx(sp: Long): Float {
        return DensityDefaults.toPx(sp, drawScope)
    }

    override fun drawRect(
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawRect(brush, topLeft, size, alpha, style, colorFilter, blendMode)
    }

    override fun pxToSp(px: Float): Long {
        return DensityDefaults.pxToSp(drawScope, px)
    }

    override fun toDpSize(size: Long): Long {
        return DensityDefaults.toDpSize(size, drawScope)
    }

    override fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawCircle(color, radius, center, alpha, style, colorFilter, blendMode)
    }

    override fun drawImage(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    ) {
        drawScope.drawImage(
            image,
            srcOffset,
            srcSize,
            dstOffset,
            dstSize,
            alpha,
            style,
            colorFilter,
            blendMode,
            filterQuality
        )
    }

    override fun drawLine(
        brush: Brush,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawScope.drawLine(brush, start, end, strokeWidth, cap, alpha, colorFilter, blendMode)
    }

    override fun toDp(sp: Long): Float {
        return DensityDefaults.toDp(sp, drawScope)
    }
}
