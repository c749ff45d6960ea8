package unnamed

/** Moves between the login screens and on to the main screen. */
interface LoginRouter {
    fun navigateToMainActivity()
}

/** The login presenter's name for the router. */
typealias LoginNavigator = LoginRouter

typealias LoginNavigatorImpl = LoginRouterImpl

/** Creates the login router. */
object LoginNavigatorProvider : () -> LoginNavigator {
    override fun invoke(): LoginNavigator = LoginRouterImpl()
}
