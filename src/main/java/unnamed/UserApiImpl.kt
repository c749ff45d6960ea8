package unnamed

import io.reactivex.Single

/** Sends the user update; emits the updated user, or fails with the payload's error. */
class UserApiImpl {
    fun updateUser(mutation: UpdateUserMutation): Single<UserFragment> =
        getClient(null).mutation(mutation).toRx().map { response ->
            val payload = response.dataAssertNoErrors.userUpdate
            payload?.error?.let { throw IllegalStateException(it) }
            payload?.user?.userFragment ?: throw IllegalStateException("no user")
        }
}

typealias UserRepositoryPrivateImpl = UserApiImpl
