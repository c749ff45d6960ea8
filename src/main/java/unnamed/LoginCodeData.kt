/*
 * Apollo mutation data holder wrapping an optional login code.
 */
package unnamed

import com.apollographql.apollo3.api.Mutation.Data as DataHolder
data class LoginCodeData(
	val loginCode: LoginCode?
) : DataHolder {
	override fun toString(): String {
		return "Data(loginCode=$loginCode)"
	}
}
