/*
 * Passes each MotionEvent unchanged to the owner's onTouchEvent callback, and both kind branches
 * do the same thing.
 */
package unnamed

import android.view.MotionEvent

internal class TouchEventForwarder(private val owner: MapDecorations, private val kind: Int) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        when (kind) {
            0 -> {
                owner.onTouchEvent.invoke(event)
            }
            else -> {
                val e = event
                owner.onTouchEvent.invoke(e)
            }
        }
    }
}
