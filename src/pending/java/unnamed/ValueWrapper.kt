/*
 * Wraps a Rect2 value so that equality and hashing depend only on that value.
 */
package unnamed

class ValueWrapper(val value: Rect2) : DelayKt() {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ValueWrapper) return false

		val s = other as ValueWrapper
		if (value != s.value) return false

		return true
	}

	override fun hashCode(): Int = value.hashCode()
}
