/*
 * Holds a phone login result: device code, user code length and error text.
 */
package unnamed

data class LoginPhone(
	val deviceCode: String?,
	val userCodeLength: Int?,
	val error: String?
) {
	override fun toString(): String {
		return "LoginPhone(deviceCode=$deviceCode, userCodeLength=$userCodeLength, error=$error)"
	}
}
