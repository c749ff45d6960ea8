package unnamed

import io.reactivex.Maybe

/** The login session: the login repository and, once a token is stored, the user. */
class LoginSessionImpl {
    val logger = TaggedLogger("LoginSession")

    val repository: Lazy<Any> = lazy { LoginRepositoryImpl() }

    val userService: Lazy<Any> = lazy { UserServiceImpl() }

    /** The session step after login (SwitchLambda kind 20): the user when a token is stored, else empty. */
    fun loadUser(): Maybe<UserDetails> =
        if (AppPreferences.getString("TOKEN") != null) (userService.value as UserServiceImpl).loadUser() else Maybe.empty()
}

/** The login-code screen's services, built on first use. */
object LoginCodeDependencies {
    val apiFactory: () -> Any? = { getClient(null) }
    val sessionFactory: () -> Any? = { LoginSessionImpl() }
}

typealias SessionInteractor = LoginSessionImpl
typealias LoginInteractor = LoginRepositoryImpl
