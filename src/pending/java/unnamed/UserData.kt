package unnamed

internal data class UserData(val user: UserInfo?) : DataHolder {

  /**
   * Prints as Data(...) instead of the default UserData(...) form.
   */
  override fun toString(): String = "Data(user=$user)"
}
