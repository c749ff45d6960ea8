package unnamed

/** The main screen's navigator: its router. */
typealias MainNavigator = MainRouter

/** Opens the dialer with the number (MainRouter.dialPhone). */
fun MainNavigator.callPhone(phone: String) = dialPhone(phone)
