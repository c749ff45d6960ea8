/*
 * Holds the settings for a drag gesture in mutable fields that callers can swap between gestures,
 * and turns deltas and velocities into scroll work. applyFling and drag pass through flingBehavior
 * only when one is set and either check on scrollLogic is true. Otherwise they call their step
 * block directly. toOffset places a scalar delta on the configured axis.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class DragController(
    updatedScrollLogic: gj4,
    orientation: ni3,
    flingBehavior: bj3?,
    enabled: Boolean,
    updatedOnDragStarted: kh1,
    updatedOnDragStopped: g73,
) {
    @JvmField
    var scrollLogic: gj4 = updatedScrollLogic

    @JvmField
    var enabled: Boolean = enabled

    @JvmField
    var onDragStarted: kh1 = updatedOnDragStarted

    @JvmField
    var onDragStopped: g73 = updatedOnDragStopped

    @JvmField
    var orientation: ni3 = orientation

    @JvmField
    var flingBehavior: bj3? = flingBehavior

    /**
     * Compose state that is true for the whole of drag() and is reset in finally, even when the
     * drag is cancelled or throws.
     */
    @JvmField
    val isDragging: MutableState<Boolean> = mutableStateOf(false)

    fun applyFling(scope: qi4, delta: Long, sourceType: Int): Long {
        val step = ApplyFlingStep(this, sourceType, scope, 1)
        val behavior = flingBehavior
        // Source type 4 never goes through the overscroll effect
        return if (sourceType == 4) {
            step.invoke(la3(delta)).a
        } else if (behavior != null && (scrollLogic.d() || scrollLogic.b())) {
            // The behavior gets the delta and may call step itself. With no behavior, or when both
            // scrollLogic checks are false, the delta goes straight to step and the a field of its
            // result is returned.
            behavior.a(delta, sourceType, step)
        } else {
            step.invoke(la3(delta)).a
        }
    }

    suspend fun fling(available: Long): xl5 {
        val ref = z44()
        ref.a = available
        // ref carries available into DispatchedFling, which may overwrite ref.a, and the returned
        // xl5 wraps whatever ref.a holds after scrollLogic.c finishes.
        scrollLogic.c(c43.Default, DispatchedFling(this, ref, available, null))
        return xl5(ref.a)
    }

    suspend fun drag(velocity: Long) {
        this.isDragging.value = true
        val axisVelocity = if (this.orientation == ni3.Horizontal) {
            xl5.a(velocity, 0.0f, 0.0f, 1)
        } else {
            xl5.a(velocity, 0.0f, 0.0f, 2)
        }
        val block = DragBlock(this, null)
        val behavior = this.flingBehavior
        try {
            if (behavior != null && (scrollLogic.d() || this.scrollLogic.b())) {
                behavior.d(axisVelocity, block)
            } else {
                block.invoke(xl5(axisVelocity))
            }
        } finally {
            this.isDragging.value = false
        }
    }

    fun toOffset(delta: Float): Long {
        // Zero short-circuits to la3.b. Otherwise the delta goes first for horizontal and second
        // for vertical, so 5f horizontal becomes t42.I(5f, 0f).
        return if (delta == 0.0f) {
            la3.b
        } else if (this.orientation == ni3.Horizontal) {
            t42.I(delta, 0.0f)
        } else {
            t42.I(0.0f, delta)
        }
    }
}
