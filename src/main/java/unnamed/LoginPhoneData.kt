/*
 * Apollo mutation result holding a nullable loginPhone, printed as Data(loginPhone=...).
 */
package unnamed

import com.apollographql.apollo3.api.Mutation.Data as DataHolder
data class LoginPhoneData(
        val loginPhone: LoginPhone?
) : DataHolder {
    override fun toString(): String = "Data(loginPhone=$loginPhone)"
}
