/*
 * Registers under the name "navigation", and both factory methods return a new
 * NavigationDestinationImpl bound to this navigator.
 */
package unnamed

@NavigatorName("navigation")
class NavigationNavigator(
    navigatorContext: NavigatorContext,
) : NavigatorBase(navigatorContext) {

    override fun createDestination(): NavDestination {
        return NavigationDestinationImpl(this)
    }

    override fun createDestinationBuilder(): NavDestinationBuilder {
        return NavigationDestinationImpl(this)
    }
}
