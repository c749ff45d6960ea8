/*
 * Holds drag offsets, scale and two flags as observable state starting at zero or false, plus
 * optional anchors and a settle callback.
 */
package unnamed

class DraggableState(
    @JvmField var onDrag: MillisValue,
    @JvmField val velocityThreshold: Float,
    @JvmField val enabled: Boolean,
) {

    @JvmField
    var maxAnchor: Float? = null

    @JvmField
    var minAnchor: Float? = null

    @JvmField
    var onSettled: MillisValue? = null

    @JvmField
    val offsetX = mutableFloatStateOf(0f)

    @JvmField
    val offsetY = mutableFloatStateOf(0f)

    @JvmField
    val scale = mutableFloatStateOf(0f)

    @JvmField
    val animationSpec = SignalDeferred(true).apply { setup(null) }

    @JvmField
    val isDragging = mutableStateOf(false, DefaultStatePolicy)

    @JvmField
    val isSettling = mutableStateOf(false, DefaultStatePolicy)

    /**
     * Runs its steps in order, marking dragging true only after the first step and waiting for the
     * signal before the finishing step.
     */
    suspend fun settle() {
        await(SettleStep(this, null))
        isDragging.value = true
        animationSpec.awaitSignal()
        await(FinishStep(this, null))
    }
}
