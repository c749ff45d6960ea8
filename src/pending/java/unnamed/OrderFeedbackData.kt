/*
 * Value object implementing ic3 around an optional OrderFeedback. Equality and hashing use only
 * that field, a null feedback hashes to 0, and the text form prints Data(orderFeedback=...).
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

class OrderFeedbackData(orderFeedback: OrderFeedback?) : ic3 {
  public val orderFeedback: OrderFeedback? = orderFeedback

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrderFeedbackData) return false
		val me = other
		if (!Intrinsics.areEqual(orderFeedback, me.orderFeedback)) {
			return false
		}
		return true
  }

  override fun hashCode(): Int {
    var r = orderFeedback?.hashCode() ?: 0
    return r
  }

  override fun toString(): String {
    val r3 = orderFeedback
    return "Data(orderFeedback=${r3})"
  }
}
