package unnamed

import com.google.android.gms.common.data.DataHolder
import android.content.pm.UserInfo
internal data class UserData(val user: UserInfo?) : DataHolder {

  /**
   * Prints as Data(...) instead of the default UserData(...) form.
   */
  override fun toString(): String = "Data(user=$user)"
}
