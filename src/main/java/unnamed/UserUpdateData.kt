/*
 * Wraps the nullable userUpdate result as the Apollo mutation's response data.
 */
package unnamed

import com.apollographql.apollo3.api.Mutation.Data as DataHolder
data class UserUpdateData(
    val userUpdate: UserUpdate?
) : DataHolder {
    override fun toString(): String = "Data(userUpdate=$userUpdate)"
}
