package unnamed

import com.google.android.gms.common.data.DataHolder
data class LoginCodeData(
	val loginCode: LoginCode?
) : DataHolder {
	/**
	 * Prints the short name Data rather than LoginCodeData.
	 */
	override fun toString(): String {
		return "Data(loginCode=$loginCode)"
	}
}
