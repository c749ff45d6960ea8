/*
 * Value object holding an optional message. Equality compares messages, and a null message hashes
 * to 0. The text form labels the field as error, as in Runtime(error=...).
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

class RuntimeError(message: String?) {
  public val message: String? = message

  override fun toString(): String {
    return "Runtime(error=${message})"
  }

  override fun hashCode(): Int {
    var r = message?.hashCode() ?: 0
    return r
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RuntimeError) return false
		val mc = other
		if (!Intrinsics.areEqual(message, mc.message)) {
			return false
		}
		return true
  }
}
