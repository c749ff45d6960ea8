/*
 * Links nested scrolling to an AnchoredDraggableState along one orientation. Negative deltas from
 * source 1 go to the state before the child scrolls, and deltas of either sign from source 1 go to
 * it after. Both scroll paths store the latest dispatchRawDelta result in state.residual and
 * report only the change since the previous stored value as consumed. Flings settle the state, and
 * the post-fling path claims the whole remaining velocity.
 */
package unnamed

class DraggableNode<T>(
    private val state: AnchoredDraggableState<T>,
    private val orientation: Orientation
) : NestedScrollConnection {
    /**
     * A negative fling is settled here only while the offset is past the smallest anchor, and then
     * all of it is consumed; otherwise nothing is consumed.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        // Only the component on the configured axis is considered; the other one is ignored.
        val velocity = if (orientation == Orientation.Horizontal) available.x else available.y
        val currentOffset = state.offset
        val toFling = velocity

        return if (toFling < 0 && currentOffset > state.anchors.minOffset()) {
            state.settle(velocity)
            available
        } else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val toFling = if (orientation == Orientation.Horizontal) available.x else available.y
        // Settles with whatever velocity the child left, in either direction, and claims all of
        // it.
        state.settle(toFling)
        return available
    }

    override fun onPreScroll(source: Int, available: Offset): Offset {
        val delta = if (orientation == Orientation.Horizontal) available.x else available.y
        // Positive deltas and any source other than 1 pass through to the child untouched.
        return if (delta < 0 && source == 1) {
            val offset = state.dispatchRawDelta(delta)
            // NaN counts as 0, so the first dispatch is reported in full. Example: stored residual
            // 4 and a dispatch returning 10 store 10 and report 6 as consumed.
            val stateResidual = if (state.residual.value.isNaN()) 0f else state.residual.value
            state.residual.value = offset
            val residual = offset - stateResidual
            val availableResidual = residual
            // The consumed amount goes on the orientation's axis, with 0 on the other axis.
            val newOffsetXFromDragging =
                if (orientation == Orientation.Horizontal) availableResidual else 0f
            val newOffsetYFromDragging =
                if (orientation == Orientation.Vertical) availableResidual else 0f
            Offset(newOffsetXFromDragging, newOffsetYFromDragging)
        } else Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: Int
    ): Offset {
        // Unlike onPreScroll, deltas of either sign are dispatched here.
        return if (source == 1) {
            val delta = if (orientation == Orientation.Horizontal) available.x else available.y
            val offset = state.dispatchRawDelta(delta)
            val stateResidual = if (state.residual.value.isNaN()) 0f else state.residual.value
            state.residual.value = offset
            val residual = offset - stateResidual
            val availableResidual = residual
            val newOffsetXFromDragging =
                if (orientation == Orientation.Horizontal) availableResidual else 0f
            val newOffsetYFromDragging =
                if (orientation == Orientation.Vertical) availableResidual else 0f
            Offset(newOffsetXFromDragging, newOffsetYFromDragging)
        } else Offset.Zero
    }
}
