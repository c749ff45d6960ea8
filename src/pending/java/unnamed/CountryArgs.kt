/*
 * Wraps a navigation argument under the fixed name country.
 */
package unnamed

class CountryArgs constructor(argument: NavigationArgument) {
    val argument: NavigationArgument
    val name = "country"
    init { this.argument = argument }
}
