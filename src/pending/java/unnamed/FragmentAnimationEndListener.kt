/*
 * Finishes a fragment view's animator-driven transition once the animator ends. It releases the
 * view from the container's transition, applies the operation's state to the view on pops, and
 * then passes the fragment to c.a.c.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log
import android.view.View
import android.view.ViewGroup

internal class FragmentAnimationEndListener(val container: ViewGroup, val view: View, val isPop: Boolean, val operation: mw4, val fragment: androidx.fragment.app.e) : AnimatorListenerAdapter() {
	override fun onAnimationEnd(anim: Animator) {
		this.container.endViewTransition(this.view)
		if (this.isPop) {
			this.operation.a.applyState(this.view, this.container)
		}
		this.fragment.c.a.c(this.fragment)
		// Level 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled for
		// this tag.
		if (Log.isLoggable("FragmentManager", 2)) {
			val message = java.lang.StringBuilder()
			message.append("Animator from operation ")
			message.append(this.operation)
			message.append(" has ended.")
			android.util.Log.v("FragmentManager", message.toString())
		}
	}
}
