/*
 * Pairs a type-name string with a payment card value and gives value equality: two wrappers match
 * only when both fields match, and the hash mixes the same two fields.
 */
package unnamed

data class PaymentCardWrapper(
	val __typename: String,
	val paymentCardFragment: PaymentCardInfo
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PaymentCardWrapper) return false
		if (__typename != other.__typename) return false
		if (paymentCardFragment != other.paymentCardFragment) return false
		return true
	}

	override fun hashCode(): Int {
		var result = __typename.hashCode()
		result = 31 * result + paymentCardFragment.hashCode()
		return result
	}

	override fun toString(): String =
		"PaymentCard(__typename=$__typename, paymentCardFragment=$paymentCardFragment)"
}
