package unnamed

import io.reactivex.Maybe

/** Loads the logged-in user with the user query and remembers its id (preference USER_ID). */
class UserServiceImpl {
    fun loadUser(): Maybe<UserDetails> =
        getClient(null).query(UserQueryOperation()).toRx().flatMapMaybe { response ->
            val user = response.dataAssertNoErrors.user?.userFragment
            if (user == null) Maybe.empty() else Maybe.just(user.toUserDetails()).doOnSuccess { AppPreferences.setUserId(it.id) }
        }
}
