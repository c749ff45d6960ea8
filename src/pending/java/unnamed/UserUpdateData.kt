package unnamed

import androidx.compose.runtime.changelist.Operation
data class UserUpdateData(
    val userUpdate: UserUpdate?
) : Operation.DataHolder {
    /**
     * Prints as Data(...), not under the class name UserUpdateData.
     */
    override fun toString(): String = "Data(userUpdate=$userUpdate)"
}
