/*
 * Wraps an Android KeyEvent as a value whose equality, hash and text form all defer to the wrapped
 * event, so two wrappers are equal exactly when their events are equal.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

class KeyEventWrapper(val keyEvent: android.view.KeyEvent) {
  override fun toString(): String {
    return "KeyEvent(nativeKeyEvent=${keyEvent})"
  }

  override fun hashCode(): Int {
    var r = keyEvent.hashCode()
    return r
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is KeyEventWrapper) return false
		val ma = other
		val a = ma.keyEvent
		return Intrinsics.areEqual(keyEvent, a)
  }
}
