/*
 * Value object pairing a type name with a bounds fragment. Equality, hashing and the text form all
 * come from both fields, compared in the same order.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

class Bounds2(val typename: String, val boundsFragment: BoundsFragment) {
  override fun toString(): String {
    return "Bounds(__typename=${typename}, boundsFragment=${boundsFragment})"
  }

  override fun hashCode(): Int {
    var r = typename.hashCode()
    // Combines the hashes as typename hash times 31 plus fragment hash, so equal objects get equal
    // hashes.
    r = (r * 31) + boundsFragment.hashCode()
    return r
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Bounds2) return false
		val m = other
		val a = m.typename
		if (!Intrinsics.areEqual(typename, a)) {
			return false
		}
		if (!Intrinsics.areEqual(boundsFragment, m.boundsFragment)) {
			return false
		}
		return true
  }
}
