package unnamed

/** The name screen's presenter: saves the name through the user repository, then leaves the login. */
class LoginNamePresenter(val view: LoginNameFragment) :
    ContextHolder("LoginNamePresenter", Integer.toHexString(System.identityHashCode(view))) {
    val userRepository = LazyFactory.lazy { UserRepositoryImpl() }
    val router = LazyFactory.lazy(LoginNavigatorProvider)
}
