/*
 * Query result that holds an optional user, with a shortened toString.
 */
package unnamed

import com.apollographql.apollo3.api.Query.Data as DataHolder
import unnamed.User as UserInfo
data class UserData(val user: UserInfo?) : DataHolder {

  override fun toString(): String = "Data(user=$user)"
}
