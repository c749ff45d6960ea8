/*
 * Turns raw touches into a performClick on button, with the press time kept in a shared
 * FlagHolder. A press stores the time. A release clicks only when it lands inside view's bounds
 * and late enough, then resets the holder to 0.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

class ButtonTouchListener(
        private val logger: TaggedLogger, private val name: String,
        private val touchedAt: FlagHolder,
        private val view: View,
        private val clickWindowMs: Long,
        private val button: View) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val now = Utils.now()
        val from = now - touchedAt.value
        logger.verbose("touch $name,$from,$event")
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                logger.verbose("$name onButtonDown")
                touchedAt.value = now
            }
            MotionEvent.ACTION_UP -> {
                logger.verbose("$name onButtonUp ${view.x},${view.y},${view.width},${view.height} - ${event.x},${event.y}")
                if (event.x >= 0
                        && event.x <= view.width &&
                        event.y >= 0
                        && event.y < view.height) {
                    // Clicks only when the press began more than clickWindowMs ago. With a window
                    // of 300 and a press at 1000, a release at 1200 is ignored (1000 < 900 fails),
                    // while one at 1400 clicks. A held value of 0, with no press stored, also
                    // passes.
                    if (touchedAt.value < now - clickWindowMs) {
                        button.performClick()
                    }
                }
                touchedAt.value = 0L
            }
            MotionEvent.ACTION_MOVE -> {
                logger.verbose("$name onButtonMove")
            }

            else -> return false
        }
        return true
    }

}
