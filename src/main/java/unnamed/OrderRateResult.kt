/*
 * Value object holding an optional error string. Equality compares the strings, and a null error
 * hashes to 0, so two results with null errors are equal and hash alike.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

class OrderRateResult(error: String?) {
  public val error: String? = error

  override fun toString(): String {
    return "OrderRate(error=${error})"
  }

  override fun hashCode(): Int {
    var r = error?.hashCode() ?: 0
    return r
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OrderRateResult) return false
		val mg = other
		if (!Intrinsics.areEqual(error, mg.error)) {
			return false
		}
		return true
  }
}
