/*
 * Hands animator callbacks to one target, and kind decides how the target is treated. Kind 0
 * clears an ActionBarOverlayLayout's top animator and fling flag on cancel or end. Kind 1 ends an
 * Animatable2 and then detaches this listener. Kind 2 forwards start and end to a Transition's
 * listeners. Any other kind hides a LinearLayout when the animation ends, while cancel and start
 * use the adapter's default behavior.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.LinearLayout

import androidx.appcompat.widget.ActionBarOverlayLayout

import java.util.ArrayList

public class ViewAnimatorListener(
    @JvmField public val target: Any,
    @JvmField public val kind: Int,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> {
                val view = target as ActionBarOverlayLayout
                view.mCurrentActionBarTopAnimator = null
                view.mAnimatingForFling = false
                return
            }
            else -> { super.onAnimationCancel(animation) }
        }
    }

    public override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val view = target as ActionBarOverlayLayout
                view.mCurrentActionBarTopAnimator = null
                view.mAnimatingForFling = false
                return
            }
            1 -> {
                (target as Animatable2).end()
                // Removing itself keeps the listener from firing again if the same animator is run
                // later.
                animation.removeListener(this)
                return
            }
            2 -> {
                val transition = target as Transition
                // Iterating over a copy lets listeners add or remove themselves during the
                // callback without disturbing this loop.
                val listeners = ArrayList(transition.listeners)
                val size = listeners.size
                for (i in 0 until size) {
                    val listener = listeners[i] as Listener
                    listener.onAnimationEnd(transition)
                }
                return
            }
            else -> {
                (target as LinearLayout).visibility = 8
                return
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            2 -> {
                val transition = target as Transition
                // Iterates over a copy here too, for the same reason as on end.
                val listeners = ArrayList(transition.listeners)
                val size = listeners.size
                for (i in 0 until size) {
                    val listener = listeners[i] as Listener
                    listener.onAnimationStart(transition)
                }
                return
            }
            else -> { super.onAnimationStart(animation) }
        }
    }
}
